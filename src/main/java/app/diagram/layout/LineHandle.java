package app.diagram.layout;

import java.awt.geom.Point2D;

/**
 * A handle shown as a line with an arrowhead: it starts at its owner's anchor moved by an offset
 * and reaches along a delta vector. {@link LineHandlePainter} paints it.
 */
class LineHandle {
    /** What a handle hangs on: the point it is placed from. */
    interface Owner {
        Point2D anchor();
    }

    private final Owner owner;
    private final double offsetX;
    private final double offsetY;
    private final double deltaX;
    private final double deltaY;

    /**
     * The line starts at the anchor moved by the offset and ends a further delta on. For example,
     * anchor (10, 20), offset (5, 0) and delta (0, -30) give a line from (15, 20) to (15, -10).
     */
    LineHandle(Owner owner, double offsetX, double offsetY, double deltaX, double deltaY) {
        this.owner = owner;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    static Owner owner(LineHandle h) {
        return h.owner;
    }

    static double offsetX(LineHandle h) {
        return h.offsetX;
    }

    static double offsetY(LineHandle h) {
        return h.offsetY;
    }

    static double deltaX(LineHandle h) {
        return h.deltaX;
    }

    static double deltaY(LineHandle h) {
        return h.deltaY;
    }
}
