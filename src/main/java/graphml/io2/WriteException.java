package graphml.io2;

/**
 * Thrown when GraphML output cannot be written: the stream fails, or an object has no writer.
 */
public class WriteException extends RuntimeException {
  public WriteException(String message) {
    // Unchecked, so the stream errors wrapped in Link need not be declared by its callers.
    super(message);
  }
}
