/*
 * A move constraint that, while its CoordinateClamp is active, replaces the target location with
 * the clamped coordinates of the old location.
 */
package app.diagram.layout;

import app.geom.Point2;
import java.awt.geom.Point2D;

class ClampedMoveHandler extends MoveConstraint
{
    private final CoordinateClamp source;

    ClampedMoveHandler( CoordinateClamp source, double handle_radius) {
        super( handle_radius);
        this.source= source;
    }

    public byte applyMove( Point2 old_location, Point2D.Double new_location, byte restrictions) {
        // When inactive the location is left as given and the caller's restrictions pass through
        // unchanged.
        if( source.isActive()) {
            // The old location, not the requested one, is what gets clamped.
            double x= old_location.x;
            double y= old_location.y;
            double clamped_x= source.clampX(x);
            double clamped_y= source.clampY(y);

            new_location.x= clamped_x;
            new_location.y= clamped_y;
            return 3;
        } else {
            return restrictions;
        }
    }

    public boolean isMoveAllowed( Point2 old_location,
                            Point2 new_location, byte restrictions) {
        // Moves are allowed exactly when the clamp is active, whatever the locations.
        return source.isActive();
    }
}
