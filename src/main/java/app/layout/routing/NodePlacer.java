package app.layout.routing;

import app.reflect.AttributeMap;
import app.reflect.Node2;
import app.reflect.NodeMapping;
import layout.Graph2;

/**
 * Arranges the children of one subtree root for the tree layouter ({@link LayoutContext}).
 */
public interface NodePlacer {

    /**
     * Tells each child which side of it faces the parent, in the connectors map (0 top, 1 right,
     * 2 bottom, 3 left).
     */
    void layout(Node2 subroot, NodeMapping connectors);

    /**
     * Places the children's subtree boxes (from boxes) around the root's own box (from
     * initialBoxes) and returns the box of the whole subtree.
     */
    NodeBox computeBounds(AttributeMap initialBoxes, AttributeMap boxes, Graph2 graph, Node2 subroot, byte connector);

    /**
     * A step that runs around the layout of this root's subtree, or null.
     */
    LayoutResult createStage(LayoutContext context, Graph2 graph, Node2 subroot);
}
