package app.layout.routing;

import app.reflect.Node2;

/**
 * One column of a chain placer region: the nodes of one depth, as wide as the widest of them.
 */
class PlacedSubtree {

    private final PlacementContext context;
    private final int depth;
    private double width;

    PlacedSubtree(PlacementContext context, int depth) {
        this.context = context;
        this.depth = depth;
    }

    /**
     * The column of the next depth.
     */
    PlacedSubtree getSubtree() {
        // The context makes the next column the first time it is asked for.
        return context.subtreeAt(depth + 1);
    }

    /**
     * Takes the node into the column: the column grows to the node's width in the frame.
     */
    void place(Node2 node, PathBuilder box, Orientation orientation) {
        // The width only grows. For example, nodes 30 and 50 wide in the frame leave the column 50
        // wide.
        width = Math.max(width, box.getWidth());
    }

    double getWidth() {
        return width;
    }

    double getOffset() {
        return context.getOffset();
    }
}
