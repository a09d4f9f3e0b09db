package app.diagram.anim;

/**
 * Told when the x or the y value of an animated point changes.
 */
public interface DoubleListener {
    /**
     * The two axes are reported by separate calls.
     */
    void onXChanged(double x);

    void onYChanged(double y);
}
