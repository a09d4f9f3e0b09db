package graphml.io2;

/**
 * Writes one object as XML, or leaves the request alone when it does not take that object.
 */
public interface WriteHandler {
  /**
   * A handler takes the request by calling setWritten(true), and a request it leaves alone passes
   * on to the next handler.
   */
  void write(WriteRequest request) throws WriteException;
}
