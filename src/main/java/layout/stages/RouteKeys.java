package layout.stages;

import app.geom.Point2;
import app.geom.Size;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeSet;
import app.reflect.Node2;
import layout.Graph2;
import layout.Layouter2;

/**
 * Routes edges with horizontal and vertical segments: the edges that the map under
 * {@link #DEFAULT_KEY} reads true for, or all edges when there is no such map.
 *
 * <p>An end that lies on a side of its node leaves that side with a straight piece of
 * {@link #STUB} length; in between the path takes one bend, turning off the direction of the first
 * piece.</p>
 */
public class RouteKeys implements Layouter2
{
    /** Key of the map that selects the edges to route. */
    public static final Object DEFAULT_KEY = Layouter2.DEFAULT_KEY;

    /** Length of the piece with which a path leaves a node side. */
    public static final double STUB = 10;

    private Object dataKey = DEFAULT_KEY;

    /** Sets the key of the map that selects the edges to route; DEFAULT_KEY unless set. */
    public void setDataKey(Object dataKey)
    {
        this.dataKey = dataKey;
    }

    public boolean canLayout(Graph2 graph)
    {
        return true;
    }

    public void doLayout(Graph2 graph)
    {
        AttributeMap selected = graph.getData(dataKey);
        for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next()) {
            if (selected == null || selected.getBool(ec.edge())) {
                route(graph, ec.edge());
            }
        }
    }

    private static void route(Graph2 graph, Edge2 edge)
    {
        // out and in are unit steps away from the node side, or null when that end lies inside its
        // node.
        Point2 out = step(sideOf(graph, edge.getSource(), graph.startPortOf(edge)));
        Point2 in = step(sideOf(graph, edge.getTarget(), graph.endPortOf(edge)));
        Point2 a = graph.sourcePoint(edge);
        Point2 b = graph.targetPoint(edge);
        EdgeSet bends = new EdgeSet();
        if (out != null) {
            // The first bend sits STUB past the source end; e.g. a source point (100, 30) on a
            // bottom side gives a bend at (100, 40).
            a = a.translated(out.x * STUB, out.y * STUB);
            bends.add(a);
        }
        if (in != null) {
            // b is moved out now but added only after the middle bend, so the bends stay in order
            // from source to target.
            b = b.translated(in.x * STUB, in.y * STUB);
        }
        // When a and b share an x or a y, one straight segment joins them and no middle bend is
        // added.
        if (a.x != b.x && a.y != b.y) {
            // the bend turns off the first piece, or into the last one
            boolean horizontalFirst = out != null ? out.x == 0 : in == null || in.x != 0;
            bends.add(horizontalFirst ? new Point2(b.x, a.y) : new Point2(a.x, b.y));
        }
        if (in != null) {
            bends.add(b);
        }
        graph.setBends(edge, bends);
    }

    /**
     * Returns the side of the node that an edge end (relative to the node's centre) lies on: 1
     * top, 2 bottom, 4 right, 8 left, or 0 for an end inside the node or at its centre.
     */
    public static int sideOf(Graph2 graph, Node2 node, Point2 end)
    {
        Size size = graph.sizeOf(node);
        // An end at the centre counts as on no side, even for a zero-sized node.
        if (end.equals(Point2.ORIGIN)) {
            return 0;
        }
        // Top and bottom are tested before right and left, so a corner counts as top or bottom;
        // e.g. for a 40 by 20 node, (20, -10) is top.
        if (end.y <= -size.height * 0.5) {
            return 1;
        }
        if (end.y >= size.height * 0.5) {
            return 2;
        }
        if (end.x >= size.width * 0.5) {
            return 4;
        }
        // An end strictly within the half sizes returns 0, and that end then gets no stub.
        return end.x <= -size.width * 0.5 ? 8 : 0;
    }

    /** Returns the outward unit step of a side, or null for none. */
    private static Point2 step(int side)
    {
        switch (side) {
            case 1: return new Point2(0, -1);
            case 2: return new Point2(0, 1);
            case 4: return new Point2(1, 0);
            case 8: return new Point2(-1, 0);
            default: return null;
        }
    }
}
