package app.diagram.layout;

/**
 * A mouse handle that a node realizer hands out for a press on one of its parts
 * ({@link NodeRealizer#createHandle}); the edit mode gives it the release of that press.
 */
public interface Anchor {
    /**
     * Called with (x, y), where the left button was released.
     */
    void mouseReleasedLeft(double x, double y);
}
