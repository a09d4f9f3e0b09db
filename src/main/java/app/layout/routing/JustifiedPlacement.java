package app.layout.routing;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Puts the parent at the trailing (right) end of its children.
 */
class JustifiedPlacement extends LayoutStrategy {

    protected void placeNodes(PathBuilder path, List children, Rectangle2D r, double spacing) {
        // Aligns right edges: r max x 100 and path max x 80 shift the path by 20.
        path.shiftX(r.getMaxX() - path.getMaxX());
    }
}
