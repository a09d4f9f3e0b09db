package layout.tree;

import app.reflect.AttributeMap;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import layout.hierarchic.BaseLayouter;

import java.util.HashMap;
import java.util.Map;

/**
 * A drawer of the hierarchic layout that places trees: each node without predecessors is the
 * root of a tree whose nodes a subclass places box by box, from the leaves up; the trees are then
 * put side by side, nodeSpacing apart. Only the horizontal positions count; the layers are
 * stacked by the layouter.
 */
public abstract class BoxPlacer extends BaseLayouter {
    private final Map layerOf = new HashMap();

    protected void route(EdgeList[] layers, AttributeMap attributes) {
        // Cleared so that layers of an earlier run do not reach the outlines of this run's boxes.
        layerOf.clear();
        for (int l = 0; l < layers.length; l++) {
            for (NodeCursor2 nc = layers[l].cursor(); nc.ok(); nc.next()) {
                layerOf.put(nc.node(), Integer.valueOf(l));
                graph.setLocation(nc.node(), 0, 0);
            }
        }
        double left = 0;
        for (int l = 0; l < layers.length; l++) {
            for (NodeCursor2 nc = layers[l].cursor(); nc.ok(); nc.next()) {
                // A node without incoming edges roots its own tree; trees are placed in layer
                // order, then in node order within a layer.
                if (nc.node().inDegree() == 0) {
                    NodeBox box = layoutNode(nc.node());
                    // Puts the tree's left side at left; e.g. a tree spanning x -30 to 50 with
                    // left 0 moves by 30, and with nodeSpacing 20 the next tree starts at 100.
                    box.translate(left - box.getBounds().getX(), 0);
                    left = box.getBounds().getMaxX() + nodeSpacing;
                }
            }
        }
    }

    /** Returns a box of the node alone, where it stands. */
    protected NodeBox createBox(Node2 node) {
        return new NodeBox(graph, node, layerOf);
    }

    /** Places the subtree of node and returns its box. */
    protected NodeBox layoutNode(Node2 node) {
        // The offset is asked of the subclass for the same node that is then placed.
        return layoutNode(node, getLayerOffset(node));
    }

    /** Returns the layer offset the subclass places node with. */
    protected abstract byte getLayerOffset(Node2 node);

    /** Places the subtree of node and returns its box. */
    protected abstract NodeBox layoutNode(Node2 node, byte layerOffset);
}
