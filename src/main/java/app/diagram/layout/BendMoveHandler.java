/*
 * Constrains the drag of a bend: each proposed point is snapped against the owner's candidates
 * within a zoom-scaled grid tolerance, and the bend's constraint shapes the movement since the
 * drag started.
 */
package app.diagram.layout;

import java.awt.geom.Point2D;

import app.geom.Point2;

class BendMoveHandler extends MoveConstraint {
    private final BendInfo bendInfo;
    private final Point2 initialCoordinates;
    private final SnapContext owner;

    BendMoveHandler(SnapContext owner, double g_23, Drawable r, Point2 viewPoint2, BendInfo bendInfo) {
        super(g_23, r);
        this.owner = owner;
        this.initialCoordinates = viewPoint2;
        this.bendInfo = bendInfo;
    }

    public byte applyMove(Point2 draggedPoint2,
            Point2D.Double newCoordinates,
            byte responseCode) {
        // Offset from the point where the drag started; bendInfo turns it into the constraint that
        // is passed to findSnapPoint.
        double deltaX = newCoordinates.x - this.initialCoordinates.x;
        double deltaY = newCoordinates.y - this.initialCoordinates.y;

        // The grid size is divided by the zoom so the tolerance stays the same on screen: grid 10
        // at zoom 2 gives 5 model units.
        Point2 snappedCoords =  SnapContext.findSnapPoint(owner, newCoordinates.x,
                newCoordinates.y,
                SnapContext.getGridSize(owner) / owner.view.getZoom(),
                owner.candidates,
                this.bendInfo.constrain(deltaX,
                        deltaY));

        byte result = 0;
        // Returns 3 when either coordinate was moved onto the snap point and 0 otherwise, whatever
        // responseCode held.
        if (newCoordinates.x != snappedCoords.x ||
            newCoordinates.y != snappedCoords.y) {
            result = 3;
            newCoordinates.x = snappedCoords.x;
            newCoordinates.y = snappedCoords.y;
        }
        return result;
    }

    public boolean isMoveAllowed(Point2 draggedPoint2,
            Point2 newPoint2,
            byte responseCode) {
        double deltaX = newPoint2.x - this.initialCoordinates.x;
        double deltaY = newPoint2.y - this.initialCoordinates.y;

        Point2 snappedCoords =  SnapContext.findSnapPoint(owner, newPoint2.x,
                newPoint2.y,
                SnapContext.getGridSize(owner) / owner.view.getZoom(),
                owner.candidates,
                this.bendInfo.constrain(deltaX,
                        deltaY));
        // A point is allowed only when snapping would leave it where it is.
        return snappedCoords.equals(newPoint2);

    }

}
