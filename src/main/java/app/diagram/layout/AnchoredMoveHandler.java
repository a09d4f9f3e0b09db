/*
 * A move constraint that always places the moved item on a fixed anchor point and allows only
 * moves that end exactly there. It passes a handle radius of 1.0 and the given region factory to
 * MoveConstraint.
 */
package app.diagram.layout;

import app.geom.Point2;
import java.awt.geom.Point2D;

class AnchoredMoveHandler extends MoveConstraint
{
    private final ViewMode owner;
    private final Point2 anchor;

    AnchoredMoveHandler( ViewMode owner, Point2 anchor, FixedRegion factory) {
        super(1.0d,factory);
        this.owner= owner;
        this.anchor= anchor;
    }

    public byte applyMove( Point2 old_model_location,
                          Point2D.Double new_model_location, byte restrictions) {
        // The requested location is overwritten, not adjusted, so the old location and the
        // restrictions have no effect.
        new_model_location.x= this.anchor.getX();
        new_model_location.y= this.anchor.getY();
        // Returns 3, with both coordinate bits set, since x and y are now both fixed.
        return 3;
    }

    public boolean isMoveAllowed( Point2 old_model_location,
                            Point2 new_model_location, byte restrictions) {
        // Uses exact double equality, so a point even slightly off the anchor is rejected.
        return new_model_location.x == this.anchor.getX() &&
               new_model_location.y == this.anchor.getY();
    }
    //------------------------------------------------------------------------------------------------------------
    ViewMode getOwner() {
        return this.owner;
    }
}
