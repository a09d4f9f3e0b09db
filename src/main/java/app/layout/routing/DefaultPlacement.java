package app.layout.routing;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Centres the parent over the bounds of its children's subtrees.
 */
class DefaultPlacement extends LayoutStrategy {

    protected void placeNodes(PathBuilder path, List children, Rectangle2D r, double spacing) {
        // Moves the path by the gap between the two centres: an r centre at 50 and a path centre
        // at 30 give a shift of 20.
        path.shiftX(r.getCenterX() - path.getBounds().getCenterX());
    }
}
