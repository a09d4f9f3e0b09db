/*
 * Snaps a move to the grid point that the owner finds near the original point, using the full grid
 * size.
 */
package app.diagram.layout;

import java.awt.geom.Point2D;

import app.geom.Point2;

class GridSnapHandler extends MoveConstraint {
    private final SnapContext owner;

    GridSnapHandler(SnapContext owner, double gridSize) {
        super(gridSize);
        this.owner = owner;
    }

    public boolean isMoveAllowed(Point2 origP, Point2 newP, byte hints) {
        Point2 p = SnapContext.findGridPoint(owner, origP.x, origP.y, SnapContext.getGridSize(owner));
        // A move is allowed only when it already sits on that grid point.
        return p != null && p.equals(newP);
    }

    public byte applyMove(Point2 origP, Point2D.Double newP, byte hints) {
        Point2 p = SnapContext.findGridPoint(owner, origP.x, origP.y, SnapContext.getGridSize(owner));
        // With no grid point the coordinates stay and the hints come back unchanged; otherwise
        // both coordinates are replaced and 3 is returned.
        if (p != null) {
            newP.x = p.x;
            newP.y = p.y;
            return 3;
        }
        return hints;
    }

}
