package graphml.io2;

/**
 * Reads one element into an object of the requested class, or leaves the request alone when it
 * does not take that element or class.
 */
public interface ReadHandler {
  /**
   * A handler takes the request by calling setResult, and a request it leaves alone passes on to
   * the next handler.
   */
  void read(ReadRequest request) throws XmlParseException;
}
