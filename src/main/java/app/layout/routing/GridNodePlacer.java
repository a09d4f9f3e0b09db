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

/**
 * Places the children of a node in a grid, one row per level taken from the map registered under
 * GRID_DATA_KEY, and then routes the edges through anchors between the rows.
 */
public class GridNodePlacer extends RoutingUtil {

    public static final Object GRID_DATA_KEY = "y.layout.tree.GridNodePlacer.GRID_DPKEY";
    private Tag gridStyle;

    public GridNodePlacer() {
        this(Orientation.IDENTITY);
    }

    public GridNodePlacer(Orientation orientation) {
        this(orientation, Tag.DEFAULT);
    }

    public GridNodePlacer(Orientation orientation, Tag tag) {
        super(orientation);
        gridStyle = tag;
    }

    protected byte getNodeType(Node2 node) {
        return (byte) 0;
    }

    protected Key2 placeNode(Node2 node, byte type) {
        Key2 requiredShape = createKey(node);
        if (node.inDegreeValue() == 0) {
            placePorts(node, type, requiredShape);
            return requiredShape;
        } else {
            double lastX, maxWidth;
            Interval leftMax, rightMax;

            Key2 firstChild, lastChild;

            AttributeMap layerMap = node.getGraph().getData(GRID_DATA_KEY);
            if (layerMap == null) {
                // With no level map, every child is read as being on the same level, so they all
                // form a single row.
                layerMap = new DefaultNodeMap(null);
            }

            node.sortOutEdges(new LevelOrder(this, layerMap));
            requiredShape.setOffset(-requiredShape.getHeight() - padding);

            maxWidth = -Double.MAX_VALUE;
            // The level of the first child starts the row counter. Children are sorted by level
            // just before this, so the levels only go up.
            int level = layerMap.getInt(node.firstInEdgeRef().getTarget());
            leftMax = createInterval(0d);
            firstChild = null;

            rightMax = createInterval(0d);
            lastChild = null;

            EdgeList children = new EdgeList(node.neighborCursor());
            lastX = maxChildExtent(children, level, layerMap);
            EdgeCursor2 ec = node.inEdgeCursorAll();
            while (ec.hasNext()) {
                Node2 target = ec.edge().getTarget();
                int lvl = layerMap.getInt(target);
                // A new row starts a fresh interval, placed below the tallest child of the
                // previous row plus padding.
                if (lvl > level) {
                    leftMax = createInterval(maxWidth + padding);
                    rightMax = createInterval(0d);
                    lastX = maxChildExtent(children, lvl, layerMap);
                }
                level = lvl;

                Key2 b = placeChild(target);
                if (firstChild == null) {
                    firstChild = b;
                }
                lastChild = b;
                // Children in a row are aligned against the widest extent among the children of
                // that row.
                b.setInterval(leftMax, padding + (lastX - getExtent(lastChild, true)));
                double bounds = b.getTop();
                b.getLayer(3).setBounds(0d, bounds, b.getRoot());
                Interval in = rightMax.copy(false, false);
                in.extend(padding, padding, true);
                b.addInterval(in, padding);
                rightMax.set(0d, bounds, b.getRoot());
                b.setContour(rightMax);
                b.normalize();
                maxWidth = Math.max(maxWidth, b.getHeight());
                ec.next();
            }
            gridStyle.layout(requiredShape, ROOT_SIDE, padding);
            requiredShape.normalize();

            // The second pass goes over the children in the same order, so it rebuilds the same
            // row breaks to place the anchors for each row.
            maxWidth = -Double.MAX_VALUE;
            level = layerMap.getInt(node.firstInEdgeRef().getTarget());
            Interval in = createInterval(0d);

            double left = getExtent(requiredShape, false);
            double right = getExtent(requiredShape, true);
            double diff = requiredShape.getSpan() - right - left;

            Anchor a1 = new Anchor(new Point2(0d, (in.getValue() - diff * 0.5 - left) - padding));
            Anchor a2 = new Anchor(new Point2(0d, in.getValue()));
            Anchor a3 = new Anchor(new Point2(firstChild.getLeft() / 2d, 0d));
            ec = node.inEdgeCursorAll();
            while (ec.hasNext()) {
                Edge2 e = ec.edge();
                Node2 target = e.getTarget();
                Key2 b = placeChild(target);
                int lvl = layerMap.getInt(target);
                if (lvl > level) {
                    a2 = new Anchor(new Point2(0d, (in.getValue() + maxWidth) + padding));
                    level = lvl;
                }
                Placement pl = placeEdge(e, b);
                pl.addAnchor(a2);
                pl.addAnchor(a3);
                pl.addAnchor(a1);
                pl.addRank(1);
                pl.setSide(2);
                pl.addRank(3);
                pl.commit();
                maxWidth = Math.max(maxWidth, b.getHeight());
                ec.next();
            }
            requiredShape.layout(ROOT_SIDE);
            if (firstChild != null) {
                // Widens the bounds so they cover the roots of both the first and the last child.
                requiredShape.setBounds(new Interval(Math.min(requiredShape.getLeft(), firstChild.getRoot()),
                        Math.max(requiredShape.getRight(), lastChild.getRoot()), firstChild.getTop()));
            }

            placePorts(node, type, requiredShape);
            return requiredShape;
        }
    }

    private double maxChildExtent(EdgeList children, int level, AttributeMap layerMap) {
        NodeCursor2 cursor;

        double maxWidth = 0d;
        cursor = children.cursor();
        while (cursor.hasNext()) {
            Node2 child = cursor.node();
            if (layerMap.getInt(child) == level) {
                maxWidth = Math.max(maxWidth, getExtent(new Key2(layoutGraph,
                        (NodeBox) boxMap.get(child)), true));
            }
            cursor.next();
        }
        return maxWidth;
    }

    private double getExtent(Key2 shape, boolean dir) {
        if (dir) {
            // dir true gives the extent on the min-Y side, less the margin. false gives the extent
            // left over past max-Y.
            return shape.getBounds().getMinY() - shape.getMargin();
        } else {
            return shape.getHeight() - shape.getBounds().getMaxY();
        }
    }

    private Interval createInterval(double lastX) {
        // An interval that is unbounded on both sides, holding only the given value.
        return new Interval(-Double.MAX_VALUE, Double.MAX_VALUE, lastX);
    }


    public Comparator getComparator() {
        return new LevelComparator(this);
    }

    private void placePorts(Node2 node, byte type, Key2 requiredShape) {
        // A node with no out-edges has no ports to place.
        if (node.firstOutEdgeRef() == null) {
            return;
        }
        int flags = getEdgeFlags(node).getFlags();
        Range range = getRange(node, requiredShape);
        switch (type) {
            case 0: {
                switch (flags) {
                    case 1: {
                        range.setFlag(0, true);
                        break;
                    }
                    case 2: {
                        range.toggleFlag(0, true);
                        break;
                    }
                    case 8: {
                        range.clearFlag(0, true);
                        range.setFlag(1, true);
                        break;
                    }
                }
                break;
            }
            case 1: {
                switch (flags) {
                    case 2: {
                        range.toggleFlag(0, true);
                        range.setBit(0, true);
                        break;
                    }
                    case 4: {
                        range.setBit(0, true);
                        break;
                    }
                    case 8: {
                        range.clearFlag(0, true);
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch (flags) {
                    case 1: {
                        range.setFlag(0, true);
                        range.clearFlag(1, true);
                        break;
                    }
                    case 2: {
                        range.toggleFlag(0, true);
                        range.setBit(1, true);
                        break;
                    }
                    case 8: {
                        range.clearFlag(1, true);
                        break;
                    }
                    default: {
                        range.setBit(1, true);
                        break;
                    }
                }
                break;
            }
            case 3: {
                switch (flags) {
                    case 1: {
                        range.setFlag(0, true);
                        break;
                    }
                    case 2: {
                        range.toggleFlag(0, true);
                        break;
                    }
                    case 4: {
                        range.setBit(0, true);
                        range.setFlag(0, true);
                        break;
                    }
                }
                break;
            }
        }
        requiredShape.finish();
    }

 public Tag getGridStyle(){
    return gridStyle;
  }

public void setGridStyle(Tag tag){
    gridStyle = tag;
  }

}
