package app.layout.routing;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Puts the parent at the leading (left) end of its children.
 */
class TopPlacement extends LayoutStrategy {

    protected void placeNodes(PathBuilder path, List children, Rectangle2D r, double spacing) {
        // Moves the path so its minimum x meets r's minimum x. For example, 10 and 4 give a shift
        // of 6.
        path.shiftX(r.getMinX() - path.getMinX());
    }
}
