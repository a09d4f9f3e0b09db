/*
 * A move constraint that pins x to the key's x and only allows vertical moves along that line.
 * applyMove must run before isMoveAllowed, since it sets the locked flag that isMoveAllowed
 * checks.
 */
package app.diagram.layout;

import app.geom.Point2;
import java.awt.geom.Point2D;

class OrthogonalMoveHandler extends MoveConstraint
{
    private final SnapContext key;
    /**
     * False until applyMove first runs, so isMoveAllowed rejects every move before that.
     */
    boolean locked;

    OrthogonalMoveHandler(SnapContext key, double handle_radius, Drawable factory) {
        super(handle_radius,factory);
        this.key= key;
    }

    public boolean isMoveAllowed(Point2 old_location, Point2 new_location, byte restrictions) {
        // A move to exactly the key's position is rejected, since y must differ.
        boolean can= locked && new_location.x == key.getLocation().x&&
                    new_location.y != key.getLocation().y;
        return can;
    }

    public byte applyMove(Point2 old_location, Point2D.Double new_location,
                         byte restrictions) {
        // locked unless the x restriction bit was already set
        locked= ((restrictions & 1) == 0);
        new_location.x = key.getLocation().x;
        // With restrictions 2, locked becomes true and 3 is returned; with restrictions 1, locked
        // becomes false and 1 is returned.
        return (byte)( restrictions | 1);
    }
}
