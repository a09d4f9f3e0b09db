package app.diagram.layout;

import java.util.EventObject;

import app.geom.Point2;

/** A drag of something (the source) to a world point. */
class DragEvent extends EventObject {
    private final Point2 point;

    DragEvent(Object source, Point2 point) {
        super(source);
        // A world point, kept as given.
        this.point = point;
    }

    Point2 getPoint() {
        return point;
    }
}
