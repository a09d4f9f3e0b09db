package layout;

import app.geom.Point2;
import app.geom.Rect;
import app.geom.Rectangles;
import app.geom.Route;
import app.geom.Size;
import app.reflect.AttributeMap;
import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeMap;
import app.reflect.EdgeSet;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The graph the layouters work on: a graph whose nodes have a {@link Shape} (a box, with its
 * upper left corner as location) and whose edges have a path (a {@link PointList}: the bends, and
 * the start and end points relative to the centres of the end nodes, which default to the
 * centres). A node gets a 30 by 30 box at the origin until it is given another.
 *
 * <p>Absolute end points are read by sourcePoint and targetPoint, relative ones (ports) by
 * startPortOf and endPortOf.</p>
 */
public class Graph2 extends Attributes
{
    /** Guard flag that the layouters read; always false. */
    public static final boolean skipFlag = false;

    /**
     * One shape per node, created on first access; see getShape.
     */
    private final EdgeMap shapes = createNodeMap();
    /**
     * One path per edge, created on first access; see getBendPoints.
     */
    private final EdgeFlagMap paths = createEdgeFlagMap();

    // --------------------------------------------------------------------------------------------
    // Nodes
    // --------------------------------------------------------------------------------------------

    /**
     * Returns the live shape of the node.
     */
    public Shape getShape(Object node)
    {
        Shape shape = (Shape) shapes.get(node);
        // Any read creates and stores a default 30 by 30 box at the origin, so even getters like
        // getX change the map; later calls return the same object, and changing it changes the
        // layout.
        if (shape == null) {
            shape = new Box();
            shapes.set(node, shape);
        }
        return shape;
    }

    /** Same as {@link #getShape(Object)}. */
    public Shape shapeOf(Node2 node)
    {
        return getShape(node);
    }

    /** Same as {@link #getShape(Object)}. */
    public Shape nodeShape(Node2 node)
    {
        return getShape(node);
    }

    public Rect boundsOf(Node2 node)
    {
        Shape s = getShape(node);
        // A new Rect; changing it leaves the node as it is.
        return new Rect(s.getX(), s.getY(), s.getWidth(), s.getHeight());
    }

    public Point2 centerOf(Node2 node)
    {
        Shape s = getShape(node);
        // The default box at (0, 0), 30 by 30, gives the centre (15, 15).
        return new Point2(s.getX() + s.getWidth() * 0.5, s.getY() + s.getHeight() * 0.5);
    }

    public Size sizeOf(Node2 node)
    {
        Shape s = getShape(node);
        return new Size(s.getWidth(), s.getHeight());
    }

    /** Returns the upper left corner of the node. */
    public Point2 getLocation(Node2 node)
    {
        Shape s = getShape(node);
        return new Point2(s.getX(), s.getY());
    }

    public double getX(Node2 node)
    {
        return getShape(node).getX();
    }

    public double getY(Node2 node)
    {
        return getShape(node).getY();
    }

    public double getWidth(Node2 node)
    {
        return getShape(node).getWidth();
    }

    public double getHeight(Node2 node)
    {
        return getShape(node).getHeight();
    }

    /** Moves the upper left corner of the node to the given point. */
    public void setLocation(Node2 node, double x, double y)
    {
        getShape(node).setLocation(x, y);
    }

    public void setSize(Node2 node, double width, double height)
    {
        // Keeps the upper left corner, so the centre moves with the size.
        getShape(node).setSize(width, height);
    }

    /**
     * Shrinks the node to a box of no size at its centre, so that the absolute edge ends stay.
     */
    public void clearNodeLayout(Node2 node)
    {
        // The centre must be read before setSize, which keeps the corner and moves the centre; a
        // box at (0, 0), 30 by 30, ends with size 0 at (15, 15), so the relative ports still meet
        // the same points.
        Point2 c = centerOf(node);
        setSize(node, 0, 0);
        setLocation(node, c.x, c.y);
    }

    // --------------------------------------------------------------------------------------------
    // Edge paths
    // --------------------------------------------------------------------------------------------

    /**
     * Returns the live path of the edge: a {@link PointList}, which a subclass may keep elsewhere.
     */
    public NodeEdges getBendPoints(Edge2 edge)
    {
        PointList path = (PointList) paths.get(edge);
        // A path made here is empty, so an edge never touched has no bends and both ends at the
        // centres.
        if (path == null) {
            path = new PointList();
            paths.set(edge, path);
        }
        return path;
    }

    private PointList pathOf(Edge2 edge)
    {
        // A subclass overriding getBendPoints must return a PointList, or this cast throws.
        return (PointList) getBendPoints(edge);
    }

    /**
     * Returns a new list of the edge's bends, as Point2 values.
     */
    public EdgeSet bendsOf(Edge2 edge)
    {
        PointList path = pathOf(edge);
        EdgeSet bends = new EdgeSet();
        for (int i = 0; i < path.size(); i++) {
            bends.add(path.getPoint(i));
        }
        return bends;
    }

    /** Same as {@link #bendsOf(Edge2)}. */
    public EdgeSet bendPoints(Edge2 edge)
    {
        return bendsOf(edge);
    }

    /**
     * Replaces the edge's bends by the given Point2 values, in order; the end points stay.
     */
    public void setBends(Edge2 edge, Collection bends)
    {
        PointList path = pathOf(edge);
        // Every element must be a Point2, or the cast fails after the old bends are gone.
        path.clear();
        for (Iterator it = bends.iterator(); it.hasNext();) {
            Point2 p = (Point2) it.next();
            path.addPoint(p.x, p.y);
        }
    }

    /** Same as {@link #setBends(Edge2, Collection)}. */
    public void setBendPoints(Edge2 edge, Collection bends)
    {
        setBends(edge, bends);
    }

    /** Same as {@link #setBends(Edge2, Collection)}. */
    public void setPath(Edge2 edge, Collection bends)
    {
        setBends(edge, bends);
    }

    /**
     * Returns a new list of all points of the edge's path: the source point, the bends and the
     * target point, all absolute.
     */
    public EdgeSet layoutOf(Edge2 edge)
    {
        return new EdgeSet(points(edge));
    }

    /** Returns the edge's path, from the source point over the bends to the target point. */
    public Route routeOf(Edge2 edge)
    {
        return new Route(points(edge));
    }

    private List points(Edge2 edge)
    {
        PointList path = pathOf(edge);
        // Two extra places for the source and target points.
        List points = new ArrayList(path.size() + 2);
        // Absolute: the ports are added to the current centres.
        points.add(sourcePoint(edge));
        for (int i = 0; i < path.size(); i++) {
            points.add(path.getPoint(i));
        }
        points.add(targetPoint(edge));
        return points;
    }

    /**
     * Returns the edge the label belongs to, as the map under ConstraintKind.LABEL_EDGES gives it;
     * null when the graph has no such map or the map does not know the label.
     */
    public Edge2 edgeOf(EdgeValues label)
    {
        AttributeMap map = getData(ConstraintKind.LABEL_EDGES);
        return map == null ? null : (Edge2) map.get(label);
    }

    // --------------------------------------------------------------------------------------------
    // Edge ends
    // --------------------------------------------------------------------------------------------

    /** Returns the absolute point where the edge leaves its source. */
    public Point2 sourcePoint(Edge2 edge)
    {
        // Centre plus relative port: centre (15, 15) and port (15, 0) give (30, 15), the middle of
        // the right side of the default box.
        return Point2.add(centerOf(edge.getSource()), startPortOf(edge));
    }

    /** Returns the absolute point where the edge enters its target. */
    public Point2 targetPoint(Edge2 edge)
    {
        return Point2.add(centerOf(edge.getTarget()), endPortOf(edge));
    }

    /** Same as {@link #sourcePoint(Edge2)}. */
    public Point2 getSourcePoint(Edge2 edge)
    {
        return sourcePoint(edge);
    }

    /** Same as {@link #targetPoint(Edge2)}. */
    public Point2 getTargetPoint(Edge2 edge)
    {
        return targetPoint(edge);
    }

    /** Sets the absolute point where the edge leaves its source. */
    public void setSourcePoint(Edge2 edge, Point2 point)
    {
        Point2 c = centerOf(edge.getSource());
        // Stored relative to the current centre, so the end moves with the node later: point (40,
        // 15) with centre (15, 15) stores (25, 0).
        setSourcePort(edge, new Point2(point.x - c.x, point.y - c.y));
    }

    /** Sets the absolute point where the edge enters its target. */
    public void setTargetPoint(Edge2 edge, Point2 point)
    {
        Point2 c = centerOf(edge.getTarget());
        setTargetPort(edge, new Point2(point.x - c.x, point.y - c.y));
    }

    /** Returns the start point relative to the centre of the source. */
    public Point2 startPortOf(Edge2 edge)
    {
        return pathOf(edge).getStart();
    }

    /** Returns the end point relative to the centre of the target. */
    public Point2 endPortOf(Edge2 edge)
    {
        return pathOf(edge).getEnd();
    }

    /** Sets the start point relative to the centre of the source. */
    public void setSourcePort(Edge2 edge, Point2 offset)
    {
        pathOf(edge).setStart(offset);
    }

    /** Sets the end point relative to the centre of the target. */
    public void setTargetPort(Edge2 edge, Point2 offset)
    {
        pathOf(edge).setEnd(offset);
    }

    /** Same as {@link #setSourcePort(Edge2, Point2)}. */
    public void setStartPort(Edge2 edge, Point2 offset)
    {
        setSourcePort(edge, offset);
    }

    /** Same as {@link #setTargetPort(Edge2, Point2)}. */
    public void setEndPort(Edge2 edge, Point2 offset)
    {
        setTargetPort(edge, offset);
    }

    /** Same as {@link #startPortOf(Edge2)}. */
    public Point2 getTailOffset(Edge2 edge)
    {
        return startPortOf(edge);
    }

    /** Same as {@link #endPortOf(Edge2)}. */
    public Point2 getHeadOffset(Edge2 edge)
    {
        return endPortOf(edge);
    }

    /** Same as {@link #setSourcePort(Edge2, Point2)}. */
    public void setTailOffset(Edge2 edge, Point2 offset)
    {
        setSourcePort(edge, offset);
    }

    /** Same as {@link #setTargetPort(Edge2, Point2)}. */
    public void setHeadOffset(Edge2 edge, Point2 offset)
    {
        setTargetPort(edge, offset);
    }

    /** Removes the edge's bends and puts both its ends back at the centres of its nodes. */
    public void clearEdge(Edge2 edge)
    {
        // Through setBends, so that a subclass keeping the bends elsewhere clears those too.
        setBends(edge, Collections.EMPTY_LIST);
        // Both ports go back to the origin, which is the centre of each node.
        resetPort(edge);
    }

    /** Puts both ends of the edge back at the centres of its nodes. */
    public void resetPort(Edge2 edge)
    {
        setSourcePort(edge, Point2.ORIGIN);
        setTargetPort(edge, Point2.ORIGIN);
    }

    // --------------------------------------------------------------------------------------------
    // The whole layout
    // --------------------------------------------------------------------------------------------

    /**
     * Returns the smallest integer rectangle around all node boxes and bends; an empty graph
     * gives an empty rectangle at the origin.
     */
    public Rectangle getBounds()
    {
        // A negative width marks that nothing was merged yet; the last line reads a still-negative
        // width as an empty graph.
        Rectangle2D.Double box = new Rectangle2D.Double(0, 0, -1, -1);
        for (NodeCursor2 nc = nodeCursor(); nc.ok(); nc.next()) {
            Shape s = getShape(nc.node());
            Rectangles.union(box, new Rectangle2D.Double(s.getX(), s.getY(), s.getWidth(),
                s.getHeight()), box);
        }
        // Only bends are added, each as a box of no size; the end points are not.
        for (EdgeCursor2 ec = edgeCursor(); ec.ok(); ec.next()) {
            PointList path = pathOf(ec.edge());
            for (int i = 0; i < path.size(); i++) {
                Point2 p = path.getPoint(i);
                Rectangles.union(box, new Rectangle2D.Double(p.x, p.y, 0, 0), box);
            }
        }
        // Rounds out to the smallest integer rectangle holding the box: (0.5, 0.5, 1, 1) gives (0,
        // 0, 2, 2).
        return box.width < 0 ? new Rectangle() : box.getBounds();
    }

    /**
     * The shape of a node: a box with its upper left corner as location.
     */
    public static final class Box implements Shape
    {
        private double x;
        private double y;
        /**
         * The size of a node that was never given one.
         */
        private double width = 30;
        private double height = 30;

        public double getX() { return x; }
        public double getY() { return y; }
        public double getWidth() { return width; }
        public double getHeight() { return height; }

        public void setLocation(double x, double y)
        {
            this.x = x;
            this.y = y;
        }

        public void setSize(double width, double height)
        {
            this.width = width;
            this.height = height;
        }
    }

    // --------------------------------------------------------------------------------------------
    // Edge selection and keyed listeners
    // --------------------------------------------------------------------------------------------

    private final java.util.Set selectedEdges = new java.util.HashSet();
    /**
     * One listener per key; a null key is allowed too.
     */
    private final java.util.Map keyedListeners = new java.util.HashMap();

    public boolean isSelected(Edge2 edge)
    {
        return selectedEdges.contains(edge);
    }

    public void select(Edge2 edge)
    {
        // A set: selecting twice, or deselecting an unselected edge, changes nothing.
        selectedEdges.add(edge);
    }

    public void deselect(Edge2 edge)
    {
        selectedEdges.remove(edge);
    }

    /** Registers the listener under the key, replacing one registered before. */
    public void addListener(Object key, Object listener)
    {
        keyedListeners.put(key, listener);
    }

    public void removeListener(Object key)
    {
        keyedListeners.remove(key);
    }

    /** Returns the listener registered under the key, or null. */
    public Object getListener(Object key)
    {
        // Also null for a key registered with a null listener.
        return keyedListeners.get(key);
    }
}
