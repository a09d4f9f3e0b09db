package app.layout.routing;

import app.geom.Point2;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import layout.Graph2;

import java.awt.geom.Rectangle2D;

/**
 * Places children one below the other, indented past their parent's column: the nodes that
 * chain placers of one owner place form a region (found by the region's {@link SubtreeStage}),
 * where each depth is one column as wide as its widest node, plus the stage's offset. Edges run
 * down the parent's middle and across to the child.
 */
public class ChainPlacer extends RoutingUtil {

    /** Graph data key of the node to {@link PlacedSubtree} map the stages fill. */
    static final Object EDGE_MAP_KEY = "app.layout.routing.ChainPlacer.EDGE_MAP";

    public ChainPlacer() {
        this(Orientation.IDENTITY);
    }

    public ChainPlacer(Orientation orientation) {
        super(orientation);
    }

    /**
     * The placer whose region this one's nodes belong to.
     */
    ChainPlacer getOwner() {
        // Returns itself, so nodes share a region only when createStage finds their placers'
        // owners equal.
        return this;
    }

    /**
     * A stage for the top node of a region: a node whose parent is not placed by a chain placer
     * of the same owner.
     */
    public LayoutResult createStage(LayoutContext context, Graph2 graph, Node2 subroot) {
        // Only the first in-edge is looked at; in a tree it is the node's only parent.
        Edge2 up = subroot.firstInEdge();
        if (up != null) {
            NodePlacer above = context.getNodeData(up.getSource());
            if (above instanceof ChainPlacer && ((ChainPlacer) above).getOwner().equals(getOwner())) {
                // No stage of its own: a node inside a region is placed by the stage of its
                // region's top node.
                return null;
            }
        }
        return new SubtreeStage(this, context, graph, subroot);
    }

    /**
     * Children are entered from their left side.
     */
    protected byte getChildConnector(Node2 node) {
        return 3;
    }

    protected PathBuilder placeSubtree(Node2 node, byte connector) {
        PathBuilder pp = createNode(node);
        // A leaf is just its own box.
        if (node.outDegree() == 0) {
            return pp;
        }
        AttributeMap region = layoutGraph.getData(EDGE_MAP_KEY);
        PlacedSubtree column = region == null ? null : (PlacedSubtree) region.get(node);
        Rectangle2D root = pp.getRectangle();
        // Children start past the parent's left by nodeDistance plus the column width and offset,
        // or plus the parent's own width when the node has no column entry. Example: a parent at x
        // 0 with width 30, nodeDistance 10 and no column puts the children at 40.
        double x = root.getMinX() + nodeDistance
            + (column == null ? root.getWidth() : column.getWidth() + column.getOffset());
        double y = root.getMaxY() + nodeDistance;
        for (EdgeCursor2 ec = node.outEdges(); ec.ok(); ec.next()) {
            PathBuilder child = placeNode(ec.edge().getTarget());
            // Lines the child's left edge up with x and its top with y.
            child.translate(x - child.getRectangle().getMinX(), y - child.getMinY());
            ChildPlacement cp = createChildPlacement(ec.edge(), child);
            cp.setConnector(new ChildConnector(new Point2(0, child.getPoint().getY())));
            cp.apply();
            // The next child goes one nodeDistance below this child's whole subtree.
            y = child.getMaxY() + nodeDistance;
        }
        pp.place(builders);
        return pp;
    }
}
