package app.io.graphml;

import graphml.io2.ParseContext;
import graphml.io2.WriteContext;

/** Turns the names of classes into the names written, and the names read back into class names. */
public interface NameResolver {
  String resolveName(String value, WriteContext context);

  /**
   * This takes the context of the read in progress, as resolveName takes that of the write.
   */
  String resolveNameWithContext(String value, ParseContext context);
}
