package app.layout.routing;

import app.reflect.NodeMapping;

/**
 * A step a node placer adds to the tree layout: apply runs before the subtrees are placed, with
 * the driver's maps (node to placer, node to subtree box, node to connector), and run after the
 * tree is placed.
 */
public interface LayoutResult {

    void apply(NodeMapping placers, NodeMapping boxes, NodeMapping connectors);

    void run();
}
