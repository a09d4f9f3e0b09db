package app.diagram.layout;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * The path calculator of a {@link GenericEdgeRealizer}'s context: builds the edge's path from its
 * end points and bends.
 */
public interface ClassInfo {
    /**
     * Writes the path from start over the bends to end into trail. The result is a code that the
     * callers hand on; {@link DefaultFactory} gives 0.
     */
    byte calculate(GenericEdgeRealizer context, BendList path, GeneralPath trail, Point2D start, Point2D end);
}
