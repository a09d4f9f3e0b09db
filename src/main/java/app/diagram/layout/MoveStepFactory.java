/*
 * A constrained move handler that makes regions placed by their offset from an anchor port and
 * keeps the SnapContext it was created for.
 */
package app.diagram.layout;

import app.geom.Point2;

class MoveStepFactory extends ConstrainedMoveHandler
{
    private final SnapContext owner;

    MoveStepFactory( SnapContext owner, double w, Drawable du,
                                           boolean weak_move, double MIN_WEDGE, Object WEDGE_ASPECT) {
        super(w,du,weak_move,MIN_WEDGE,WEDGE_ASPECT);
        this.owner= owner;
    }

    public Drawable createRegion( SnapContext anchor_port, Point2 location) {
        // With location (10, 5) and the anchor port at (4, 2), the region gets dx 6 and dy 3.
        double dx= location.x - anchor_port.getLocation().x;
        double dy= location.y - anchor_port.getLocation().y;
        return new OffsetRegion(this,dx,dy);
    }

    /**
     * Gives callers in this package the SnapContext without making the field visible.
     */
    static SnapContext owner(MoveStepFactory fac) {
        return fac.owner;
    }
}
