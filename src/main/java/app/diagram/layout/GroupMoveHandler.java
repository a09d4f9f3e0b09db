/*
 * A move constraint for a group of moving objects that snaps a dragged point to the offset of the
 * nearest object. Each call takes the drag offset from the fixed origin. nearestOffset takes the
 * closest object and, on any axis it does not snap, the second closest, to find an offset vector.
 * applyMove applies that vector per axis when it lies within a zoom-scaled tolerance.
 * isMoveAllowed refills the overlapping list, which createRegion and the static accessors expose
 * for drawing.
 */
package app.diagram.layout;

import app.geom.Point2;
import app.geom.Vector2;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

class GroupMoveHandler extends MoveConstraint
{
    /**
     * Holds the objects whose containment was zero in the most recent isMoveAllowed call; it is
     * rebuilt each time.
     */
    private List overlapping;

    private Graph2DView view;
    private double tolerance;
    private Point2 origin;
    private List movingObjects;

    public GroupMoveHandler( double handle_radius, Graph2DView view,
                                            double tolerance, Point2 origin, List objects) {
        super( handle_radius);
        // An empty group is rejected at construction so the loops below always have an object to
        // measure.
        if( objects.isEmpty()) {
            throw new IllegalArgumentException(
                "movingObjects is empty.");
        }

        this.view= view;
        this.tolerance= tolerance;
        this.origin= origin;
        this.movingObjects= objects;
        this.overlapping= new ArrayList();
    }

    // snaps each coordinate whose offset lies within the tolerance
    public byte applyMove( Point2 old_model_location,
                          Point2D.Double new_model_location, byte restrictions) {
        Vector2 v= nearestOffset(
                                  new_model_location.x-this.origin.x,
                                  new_model_location.y-this.origin.y);
        double dx= Math.abs( v.getX());
        double dy= Math.abs( v.getY());
        // The tolerance is divided by zoom, so a tolerance of 8 at zoom 2 allows offsets under 4
        // model units.
        double tolerance_in_px= this.tolerance/this.view.getZoom();

        // With that limit of 4 and v of (3, 10), only dx passes, x is shifted by 3 and 1 is
        // returned; 3 means both axes snapped and 0 means neither.
        if( Math.max( dx, dy) < tolerance_in_px) {
            new_model_location.x += v.getX();
            new_model_location.y += v.getY();

            return 3;
        } else if( dx < tolerance_in_px) {
            new_model_location.x += v.getX();
            return 1;
        } else if( dy < tolerance_in_px) {
            new_model_location.y += v.getY();
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Returns a vector of Double.MAX_VALUE on both axes when no object reports a distance below
     * that value, which the callers treat as too far to snap.
     */
    private Vector2 nearestOffset( double dx, double dy) {
        int n;
        MovingObject nearest_trafo= null;
        MovingObject second_nearest_trafo= null;
        double nearest_dist= Double.MAX_VALUE;
        double dist;
        double second_nearest_dist= Double.MAX_VALUE;

        double zoom= this.view.getZoom();
        // keeps track of the nearest and second nearest object
        for( n= 0; n < this.movingObjects.size(); n++) {
            MovingObject trafo= (MovingObject)this.movingObjects.get(n);
            dist= trafo.distance( zoom, dx, dy);

            // A new nearest object pushes the old nearest down to second place, so both distances
            // stay ordered.
            if( dist < nearest_dist) {
                second_nearest_dist= nearest_dist;
                nearest_dist= dist;
                second_nearest_trafo= nearest_trafo;
                nearest_trafo= trafo;

                continue;
            }
            if( dist < second_nearest_dist) {
                second_nearest_dist= dist;
                second_nearest_trafo= trafo;
            }
        }
        if( nearest_trafo != null) {
            Vector2 v= nearest_trafo.snapOffset( zoom, dx, dy);

            if( second_nearest_trafo != null) {
                double result_dx= v.getX();
                double result_dy= v.getY();
                Vector2 w= second_nearest_trafo.snapOffset( zoom, dx, dy);

                // An axis value of Double.MAX_VALUE from the second object means it has no snap
                // there, so it is kept only when finite and the nearest object does not snap that
                // axis.
                if( w.getX()<Double.MAX_VALUE &&
                        !nearest_trafo.snapsX()) {
                    // For example, if the nearest snaps only y, the result takes its y and the
                    // second object's x.
                    result_dx= w.getX();
                }
                if( w.getY()<Double.MAX_VALUE &&
                        !nearest_trafo.snapsY()) {
                    result_dy= w.getY();
                }
                return new Vector2( result_dx, result_dy);
            } else {
                return v;
            }
        } else {
            return new Vector2(Double.MAX_VALUE,Double.MAX_VALUE);
        }
    }

    // true if at least one moving object reports a zero containment value
    public boolean isMoveAllowed( Point2 old_model_location,
                            Point2 new_model_location, byte restrictions) {
        // Cleared first so the list reflects only this call's offset and not an earlier drag
        // position.
        overlapping.clear();
        {
            // Offsets are taken from the origin, matching those used in applyMove.
            double dx= new_model_location.x - origin.x;
            double dy= new_model_location.y - origin.y;

            int n;
            double zoom= this.view.getZoom();
            for( n= 0; n < this.movingObjects.size(); n++) {
                MovingObject m= (MovingObject)this.movingObjects.get(n);
                double status= m.containment( zoom, dx, dy);
                if( status == 0d) {
                    this.overlapping.add( m);
                }
            }
            return !this.overlapping.isEmpty();
        }
    }
    //-------------------------------------------------------------------------
    public Drawable createRegion( SnapContext anchor_port, Point2 location) {
        // Passes this handler so the region can read the origin and overlapping list through the
        // static accessors below.
        return new GroupRegion(this,location);
    }
    //-------------------------------------------------------------------------
    static List overlapping( GroupMoveHandler move) {
        return move.overlapping;
    }

    static Point2 origin( GroupMoveHandler move) {
        return move.origin;
    }
}
