package app.layout.routing;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * For tree roots: centres the root between its first and its last child's root node.
 */
class PackedPlacement extends LayoutStrategy {

    protected void placeNodes(PathBuilder path, List children, Rectangle2D r, double spacing) {
        // With no children the root stays where it is.
        if (children.isEmpty()) {
            return;
        }
        double first = ((PathBuilder) children.get(0)).getRectangle().getCenterX();
        double last = ((PathBuilder) children.get(children.size() - 1)).getRectangle().getCenterX();
        // Uses the centres of the children's root nodes, not their subtree bounds. For example,
        // children at 0 and 100 with the path centred at 20 move the path by 30.
        path.shiftX((first + last) / 2 - path.getBounds().getCenterX());
    }
}
