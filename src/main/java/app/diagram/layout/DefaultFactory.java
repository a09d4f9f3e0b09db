package app.diagram.layout;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * The default path calculator: straight segments from the start over each bend to the end.
 */
class DefaultFactory implements ClassInfo {
    public byte calculate(GenericEdgeRealizer context, BendList path, GeneralPath trail, Point2D start, Point2D end) {
        // Coordinates are narrowed to float for the path; with no bends the trail is one segment
        // from start to end.
        trail.moveTo((float) start.getX(), (float) start.getY());
        for (int i = 0; i < path.size(); i++) {
            trail.lineTo((float) path.get(i).getX(), (float) path.get(i).getY());
        }
        trail.lineTo((float) end.getX(), (float) end.getY());
        return 0;
    }
}
