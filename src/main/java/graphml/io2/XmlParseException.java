package graphml.io2;

import java.io.IOException;

/**
 * Thrown when GraphML input cannot be read: it is no well-formed XML, no GraphML, or it holds an
 * element that no registered reader takes.
 */
public class XmlParseException extends IOException {
  public XmlParseException(String message) {
    // As an IOException, it is caught by callers that already handle I/O failures of the input.
    super(message);
  }
}
