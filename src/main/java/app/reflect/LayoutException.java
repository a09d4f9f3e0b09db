package app.reflect;

/**
 * Thrown by a layouter whose input graph does not have the structure it lays out.
 */
public class LayoutException extends RuntimeException {
    /**
     * Unchecked, so a layouter can throw it without declaring it.
     */
    public LayoutException(String message) {
        super(message);
    }
}
