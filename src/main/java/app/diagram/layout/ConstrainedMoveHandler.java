package app.diagram.layout;

import app.geom.Point2;
import java.awt.geom.Point2D;

/**
 * Holds a dragged point on a wedge about its anchor (where the drag started): the horizontal, the
 * vertical and, with an aspect (a Number, the rise of the diagonals; null for none), the two
 * diagonals through the anchor. A point within the wedge angle of one of these directions is put
 * onto it; farther away it moves freely. A weak hold leaves the fixed axes to the later rules, a
 * strong one fixes both.
 */
abstract class ConstrainedMoveHandler extends MoveConstraint
{
    private final boolean weak;
    /** Half the angle of each wedge, in degrees. */
    private final double wedge;
    private final Object aspect;
    private Point2 anchor = Point2.ORIGIN;

    ConstrainedMoveHandler( double radius, Drawable region, boolean weak, double wedge, Object aspect) {
        super( radius, region);
        this.weak= weak;
        this.wedge= wedge;
        this.aspect= aspect;
    }

    /** What the view shows for the handle at location, measured against the anchor. */
    public abstract Drawable createRegion( SnapContext anchor, Point2 location);

    /** The apex of the wedges: where the drag started. */
    void setAnchor( Point2 anchor) {
        this.anchor= anchor;
    }

    /** Where the wedge puts p, or null when p lies in no wedge. */
    private Point2 hold( double x, double y) {
        double vx= x - anchor.x;
        double vy= y - anchor.y;
        // At the anchor itself no direction is defined, so the point is left where it was dragged.
        if( vx == 0 && vy == 0) {
            return null;
        }
        // Any aspect that is not a Number, null included, leaves only the horizontal and the
        // vertical; a NaN rise does the same.
        double rise= aspect instanceof Number ? ((Number)aspect).doubleValue() : Double.NaN;
        double[][] dirs= Double.isNaN( rise) ? new double[][] {{1, 0}, {0, 1}}
            : new double[][] {{1, 0}, {0, 1}, {1, rise}, {1, -rise}};
        Point2 best= null;
        // Starting at the wedge angle means a direction is taken only within its wedge; of
        // several, the smallest angle wins, and a tie goes to the later direction.
        double bestAngle= wedge;
        for( int i= 0; i < dirs.length; i++) {
            double len= Math.hypot( dirs[i][0], dirs[i][1]);
            double ux= dirs[i][0]/len;
            double uy= dirs[i][1]/len;
            double along= vx*ux + vy*uy;
            // This is the angle to the line, not the ray: the abs of along treats both sides of
            // the anchor alike, so it is never above 90 degrees. E.g. v = (10, 1) against the
            // horizontal gives atan2(1, 10), about 5.7 degrees.
            double angle= Math.toDegrees( Math.atan2( Math.abs( vx*uy - vy*ux), Math.abs( along)));
            if( angle <= bestAngle) {
                bestAngle= angle;
                // Projects v onto the direction, so the point slides square onto the line through
                // the anchor.
                best= new Point2( anchor.x + along*ux, anchor.y + along*uy);
            }
        }
        return best;
    }

    public byte applyMove( Point2 old_location, Point2D.Double new_location, byte restrictions) {
        Point2 p= hold( new_location.x, new_location.y);
        if( p == null) {
            // Outside every wedge the move is free and the incoming restrictions pass on
            // unchanged.
            return restrictions;
        }
        new_location.x= p.x;
        new_location.y= p.y;
        return weak ? restrictions : 3;
    }

    /** A point already on its wedge's direction, or in no wedge, passes. */
    public boolean isMoveAllowed( Point2 old_location, Point2 new_location, byte restrictions) {
        Point2 p= hold( new_location.x, new_location.y);
        // A move passes only when hold would leave the point unmoved; any point it would shift is
        // refused.
        return p == null || p.equals( new_location);
    }
}
