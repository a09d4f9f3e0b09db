package app.diagram.anim;

/**
 * Something that follows one scale factor.
 */
public interface Scalable {
    /**
     * Sets the one scale factor the implementation follows.
     */
    void setScale(double scale);
}
