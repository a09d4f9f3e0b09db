package app.io.graphml.output;

/** Turns an attribute value into the text written. */
public interface ValueSerializer {
  String toText(Object value);
}
