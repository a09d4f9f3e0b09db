package app.diagram.layout;

import java.awt.Rectangle;

import app.anchor.Anchor;

/**
 * The anchor of a drawable: the centre of its bounds as they are now.
 */
class ComponentAnchor implements Anchor {
    private final Drawable drawable;

    ComponentAnchor(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * The bounds are read afresh on each call, so the anchor follows the drawable as it moves or
     * resizes.
     */
    public double x() {
        Rectangle r = drawable.getBounds();
        return r.getCenterX();
    }

    public double y() {
        Rectangle r = drawable.getBounds();
        return r.getCenterY();
    }
}
