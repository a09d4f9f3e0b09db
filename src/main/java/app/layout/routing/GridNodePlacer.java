/*
 * Lays out a node's subtree by sorting its children into levels read from a per-node level map and
 * stacking each level after the previous one, with the children's node boxes lined up.
 * placeSubtree sorts the out-edges by level and places each child's shape against running left and
 * right bounds. It then lets the grid style place all builders and connects each child through
 * connectors that move forward whenever a new level starts. placePorts runs last on both return
 * paths of placeSubtree.
 */
package app.layout.routing;

import app.geom.Interval;
import app.geom.Point2;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.util.Comparator;

public class GridNodePlacer extends RoutingUtil {

    /**
     * Key of the graph data that holds each node's level as an int; when the graph has no such
     * data, placeSubtree uses a fallback map instead.
     */
    public static final Object GRID_DATA_KEY = "y.layout.tree.GridNodePlacer.GRID_DPKEY";
    private LayoutStrategy gridStyle;

    public GridNodePlacer() {
        this(Orientation.IDENTITY);
    }

    public GridNodePlacer(Orientation orientation) {
        this(orientation, LayoutStrategy.DEFAULT);
    }

    public GridNodePlacer(Orientation orientation, LayoutStrategy tag) {
        super(orientation);
        gridStyle = tag;
    }

    /**
     * Always reports connector type 0, whatever the node.
     */
    protected byte getChildConnector(Node2 node) {
        return (byte) 0;
    }

    protected PathBuilder placeSubtree(Node2 node, byte type) {
        PathBuilder requiredShape = createNode(node);
        // A leaf only gets its ports placed; its shape is returned as createNode made it.
        if (node.outDegree() == 0) {
            placePorts(node, type, requiredShape);
            return requiredShape;
        } else {
            double lastX, maxWidth;
            Interval leftMax, rightMax;

            PathBuilder firstChild, lastChild;

            AttributeMap layerMap = node.getGraph().getData(GRID_DATA_KEY);
            if (layerMap == null) {
                layerMap = new DefaultNodeMap(null);
            }

            // By level alone: the shapes are at the origin by now, and the stable sort keeps the
            // order the driver sorted them in (by default the children's old x) within a level.
            AttributeMap levels = layerMap;
            node.sortOutEdges((e1, e2) -> Integer.compare(levels.getInt(((Edge2) e1).getTarget()), levels.getInt(((Edge2) e2).getTarget())));
            // Shifts the parent's shape by minus its max Y minus nodeDistance; for example, maxY
            // 30 and nodeDistance 10 give a shift of -40.
            requiredShape.shiftY(-requiredShape.getMaxY() - nodeDistance);

            maxWidth = -Double.MAX_VALUE;
            // Sorting put the lowest level first, so the first loop starts in the level of the
            // first out-edge's target; this branch only runs when there is at least one out-edge.
            int level = layerMap.getInt(node.firstOutEdge().getTarget());
            leftMax = createInterval(0d);
            firstChild = null;

            rightMax = createInterval(0d);
            lastChild = null;

            EdgeList children = new EdgeList(node.successors());
            // lastX is the largest part reaching above the node box among the children of the
            // current level, and is used to line their boxes up.
            lastX = maxChildExtent(children, level, layerMap);
            EdgeCursor2 ec = node.outEdges();
            while (ec.hasNext()) {
                Node2 target = ec.edge().getTarget();
                int lvl = layerMap.getInt(target);
                // When a higher level begins, its left bound sits nodeDistance past the farthest
                // maxY of all children placed so far, for example 50 + 10 = 60, and the right
                // bound and the alignment extent start over.
                if (lvl > level) {
                    leftMax = createInterval(maxWidth + nodeDistance);
                    rightMax = createInterval(0d);
                    lastX = maxChildExtent(children, lvl, layerMap);
                }
                level = lvl;

                PathBuilder b = placeNode(target);
                if (firstChild == null) {
                    firstChild = b;
                }
                lastChild = b;
                // Pads each child by how much less it reaches above its box than the tallest child
                // of its level, so all boxes in a level start on the same line; for example, lastX
                // 25 and an own extent of 5 add 20 to nodeDistance.
                b.shift(leftMax, nodeDistance + (lastX - getExtent(lastChild, true)));
                double bounds = b.getHeight();
                b.rotate(3).translate(0d, bounds, b.getWidth());
                // Working on a copy keeps the widened clip region out of rightMax, which is then
                // reset to this child's width and set as its window.
                Interval in = rightMax.copy(false, false);
                in.expand(nodeDistance, nodeDistance, true);
                b.clipTo(in, nodeDistance);
                rightMax.set(0d, bounds, b.getWidth());
                b.setWindow(rightMax);
                b.normalize();
                // maxWidth holds the farthest maxY over all children so far, across levels, and
                // feeds the next level's left bound.
                maxWidth = Math.max(maxWidth, b.getMaxY());
                ec.next();
            }
            // The grid style places all builders at once, after every child has its bounds.
            gridStyle.placeAll(requiredShape, builders, nodeDistance);
            requiredShape.normalize();

            // The second pass restarts the level tracking so it walks the children in the same
            // order as the first.
            maxWidth = -Double.MAX_VALUE;
            level = layerMap.getInt(node.firstOutEdge().getTarget());
            Interval in = createInterval(0d);

            double left = getExtent(requiredShape, false);
            double right = getExtent(requiredShape, true);
            // diff is the height not taken by the parts above and below the node box; half of it
            // offsets connector a1.
            double diff = requiredShape.getHeight() - right - left;

            ChildConnector a1 = new ChildConnector(new Point2(0d, (in.getValue() - diff * 0.5 - left) - nodeDistance));
            ChildConnector a2 = new ChildConnector(new Point2(0d, in.getValue()));
            ChildConnector a3 = new ChildConnector(new Point2(firstChild.getMinX() / 2d, 0d));
            ec = node.outEdges();
            while (ec.hasNext()) {
                Edge2 e = ec.edge();
                Node2 target = e.getTarget();
                PathBuilder b = placeNode(target);
                int lvl = layerMap.getInt(target);
                // On each new level, connector a2 moves past the farthest maxY seen so far plus
                // nodeDistance.
                if (lvl > level) {
                    a2 = new ChildConnector(new Point2(0d, (in.getValue() + maxWidth) + nodeDistance));
                    level = lvl;
                }
                ChildPlacement pl = createChildPlacement(e, b);
                pl.setConnector(a2);
                pl.setConnector(a3);
                pl.setConnector(a1);
                pl.setRank(1);
                pl.setSide(2);
                pl.setRank(3);
                pl.apply();
                maxWidth = Math.max(maxWidth, b.getMaxY());
                ec.next();
            }
            requiredShape.place(builders);
            // The range widens the shape's min and max X so that they also cover the first and
            // last child's widths.
            if (firstChild != null) {
                requiredShape.setRange(new Interval(Math.min(requiredShape.getMinX(), firstChild.getWidth()),
                        Math.max(requiredShape.getMaxX(), lastChild.getWidth()), firstChild.getHeight()));
            }

            placePorts(node, type, requiredShape);
            return requiredShape;
        }
    }

    /**
     * Returns the largest above-box extent among the children whose level equals level, or 0 when
     * none match or all extents are negative.
     */
    private double maxChildExtent(EdgeList children, int level, AttributeMap layerMap) {
        NodeCursor2 cursor;

        double maxWidth = 0d;
        cursor = children.cursor();
        while (cursor.hasNext()) {
            Node2 child = cursor.node();
            if (layerMap.getInt(child) == level) {
                maxWidth = Math.max(maxWidth, getExtent(new PathBuilder(orientation,
                        (NodeBox) boundsMap.get(child)), true));
            }
            cursor.next();
        }
        return maxWidth;
    }

    /**
     * With dir true, gives how far the shape reaches beyond the node rectangle's min Y; with dir
     * false, how far it reaches beyond its max Y.
     */
    private double getExtent(PathBuilder shape, boolean dir) {
        if (dir) {
            return shape.getRectangle().getMinY() - shape.getMinY();
        } else {
            return shape.getMaxY() - shape.getRectangle().getMaxY();
        }
    }

    /**
     * Builds an unbounded interval that carries the given value.
     */
    private Interval createInterval(double lastX) {
        return new Interval(-Double.MAX_VALUE, Double.MAX_VALUE, lastX);
    }


    public Comparator getComparator() {
        return new LevelComparator(this);
    }

    /**
     * Marks port sides on a group placement from the node's constraint side flags and the given
     * type; combinations not listed mark nothing, except type 2, whose default marks the right
     * side at index 1.
     */
    private void placePorts(Node2 node, byte type, PathBuilder requiredShape) {
        // A node with no in-edges has no ports to place.
        if (node.firstInEdge() == null) {
            return;
        }
        int flags = getPortConstraint(node).getSide();
        PathFlags range = createGroupPlacement(node, requiredShape);
        switch (type) {
            case 0: {
                switch (flags) {
                    case 1: {
                        range.setTop(0, true);
                        break;
                    }
                    case 2: {
                        range.setBottom(0, true);
                        break;
                    }
                    case 8: {
                        range.setLeft(0, true);
                        range.setTop(1, true);
                        break;
                    }
                }
                break;
            }
            case 1: {
                switch (flags) {
                    case 2: {
                        range.setBottom(0, true);
                        range.setRight(0, true);
                        break;
                    }
                    case 4: {
                        range.setRight(0, true);
                        break;
                    }
                    case 8: {
                        range.setLeft(0, true);
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch (flags) {
                    case 1: {
                        range.setTop(0, true);
                        range.setLeft(1, true);
                        break;
                    }
                    case 2: {
                        range.setBottom(0, true);
                        range.setRight(1, true);
                        break;
                    }
                    case 8: {
                        range.setLeft(1, true);
                        break;
                    }
                    default: {
                        range.setRight(1, true);
                        break;
                    }
                }
                break;
            }
            case 3: {
                switch (flags) {
                    case 1: {
                        range.setTop(0, true);
                        break;
                    }
                    case 2: {
                        range.setBottom(0, true);
                        break;
                    }
                    case 4: {
                        range.setRight(0, true);
                        range.setTop(0, true);
                        break;
                    }
                }
                break;
            }
        }
        // finish runs only for nodes that have an in-edge, since the early return skips it.
        requiredShape.finish();
    }

 public LayoutStrategy getGridStyle(){
    return gridStyle;
  }

public void setGridStyle(LayoutStrategy tag){
    gridStyle = tag;
  }

}
