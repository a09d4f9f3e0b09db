/*
 * Holds dragged coordinates inside a rectangle, each axis on its own; callers check isActive
 * first, since the clamps read the rectangle without a null check.
 */
package app.diagram.layout;

import java.awt.geom.Rectangle2D;

/** Keeps dragged coordinates inside a rectangle; inactive while it has none. */
public class CoordinateClamp {
    private Rectangle2D bounds;

    public CoordinateClamp(Rectangle2D bounds) {
        this.bounds = bounds;
    }

    public void setBounds(Rectangle2D bounds) {
        this.bounds = bounds;
    }

    boolean isActive() {
        return bounds != null;
    }

    /**
     * With the rectangle spanning x from 0 to 100, 150 gives 100 and -5 gives 0.
     */
    double clampX(double x) {
        return Math.max(bounds.getMinX(), Math.min(bounds.getMaxX(), x));
    }

    double clampY(double y) {
        return Math.max(bounds.getMinY(), Math.min(bounds.getMaxY(), y));
    }
}
