package app.diagram.layout;

import java.awt.geom.AffineTransform;

/**
 * A transform put on a graphics context (see {@link Transforms}) that drawables in view
 * coordinates use instead of the viewport transform.
 */
public final class TransformHolder {
    private final AffineTransform transform;

    public TransformHolder(AffineTransform transform) {
        this.transform = transform;
    }

    public AffineTransform getTransform() {
        // The held transform itself; changing it changes what every user of the holder sees.
        return transform;
    }
}
