package app.layout.routing;

import app.geom.Point2;

/**
 * Where the edges to the children leave their parent: a point in the placer's oriented frame,
 * relative to the middle of the parent's bottom side.
 */
class ChildConnector {

    private final Point2 point;

    /**
     * The point is kept as given, not copied or turned into another frame.
     */
    ChildConnector(Point2 point) {
        this.point = point;
    }

    Point2 getPoint() {
        return point;
    }
}
