/*
 * Locks a dragged edge endpoint to the reference point's y, so it can move only horizontally.
 */
package app.diagram.layout;

import java.awt.geom.Point2D;

import app.geom.Point2;

class EdgeEndpointHandler extends MoveConstraint {
    boolean snapping;
    private final SnapContext key;

    EdgeEndpointHandler(SnapContext key, double g_23, Drawable r) {
        super(g_23, r);
        this.key = key;
    }
    public boolean isMoveAllowed(Point2 draggedPoint2,
            Point2 newPoint2, byte responseCode) {
        // Allowed only after applyMove recorded snapping, and only for a point that sits on the
        // reference y with a different x.
        return this.snapping && newPoint2.x != key.getReferencePoint().x && newPoint2.y == key.getReferencePoint().y;
    }
    
    public byte applyMove(Point2 draggedPoint2,
            Point2D.Double newCoordinates,
            byte responseCode) {
        // Bit 2 of the incoming code marks y as already adjusted; snapping is set only while that
        // bit is clear, and the returned code sets it, so 1 becomes 3.
        this.snapping = (responseCode & 2) == 0;
        // y is not modifiable
        newCoordinates.y = key.getReferencePoint().y;
        return (byte)(responseCode | 2);
    } 
}
