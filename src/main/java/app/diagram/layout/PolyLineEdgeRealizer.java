/*
 * Draws an edge as a chain of straight segments through its points; copies keep this realizer type
 * along with whatever the base class copies.
 */
package app.diagram.layout;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.List;

/**
 * An edge realizer that joins the end points and the bends with straight lines.
 */
public class PolyLineEdgeRealizer extends EdgeRealizer {

    public PolyLineEdgeRealizer() {
    }

    public PolyLineEdgeRealizer(EdgeRealizer r) {
        super(r);
    }

    public EdgeRealizer createCopy() {
        return new PolyLineEdgeRealizer(this);
    }

    protected GeneralPath calcPath(List points) {
        GeneralPath path = new GeneralPath();
        // The list needs at least one point, since get(0) fails on an empty list; a single point
        // yields a path with only a move. Coordinates are narrowed to float.
        Point2D p = (Point2D) points.get(0);
        path.moveTo((float) p.getX(), (float) p.getY());
        for (int i = 1; i < points.size(); i++) {
            p = (Point2D) points.get(i);
            path.lineTo((float) p.getX(), (float) p.getY());
        }
        return path;
    }
}
