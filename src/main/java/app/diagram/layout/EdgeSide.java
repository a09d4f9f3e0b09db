package app.diagram.layout;

import java.awt.geom.Point2D;

import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;

/**
 * A port of a node: a point at an offset from the centre of its node, where ends of edges are
 * bound. A node realizer holds its ports ({@link NodeRealizer#addEdge}); an edge end is bound with
 * {@link #bind}. {@link PortLayoutConfigurator} turns the ports into port constraints for a layout.
 */
public class EdgeSide {
    private NodeRealizer owner;
    private double offsetX;
    private double offsetY;
    /** The edges whose source end is bound here, and those whose target end is. */
    private final EdgeChain sources = new EdgeChain();
    private final EdgeChain targets = new EdgeChain();

    public EdgeSide() {
    }

    /** The node realizer holding this port, or null. */
    public NodeRealizer getNodeRealizer() {
        return owner;
    }

    void setOwner(NodeRealizer owner) {
        this.owner = owner;
    }

    /** The port's point in world coordinates (its offset alone while it has no node). */
    public Point2 getLocation() {
        // The offset is taken from the node's centre, so the port follows its node as it moves.
        return owner == null ? new Point2(offsetX, offsetY)
            : new Point2(owner.getCenterX() + offsetX, owner.getCenterY() + offsetY);
    }

    /** Binds the source or the target end of the edge to this port. */
    public void bind(Edge2 edge, boolean source) {
        (source ? sources : targets).add(edge);
    }

    /** The edges whose source end is bound to this port. */
    public EdgeCursor2 sourceEdges() {
        return sources.cursor();
    }

    /** The edges whose target end is bound to this port. */
    public EdgeCursor2 targetEdges() {
        return targets.cursor();
    }

    /** The edges with an end bound to this port, the source ends first. */
    public EdgeCursor2 allEdges() {
        // A new chain is filled on each call; the port's own source chain stays as it is.
        EdgeChain all = new EdgeChain(sources.cursor());
        for (EdgeCursor2 c = targets.cursor(); c.valid(); c.next()) {
            all.add(c.edge());
        }
        return all.cursor();
    }

    /** The port the source or target end of the edge is bound to, at that end's node, or null. */
    public static EdgeSide find(Graph2D graph, Edge2 edge, boolean source) {
        // Only the ports of the end's own node are searched; without a realizer for that node the
        // result is null.
        NodeRealizer r = graph.getRealizer(source ? edge.source() : edge.target());
        for (int i = 0; r != null && i < r.edgeSideCount(); i++) {
            EdgeSide port = r.getEdge(i);
            // The first port in the node's order that holds the edge end wins.
            if ((source ? port.sources : port.targets).contains(edge)) {
                return port;
            }
        }
        return null;
    }

    /** The point where a bound edge end attaches: the port's location. */
    public static Point2D attachmentOf(EdgeSide port) {
        Point2 p = port.getLocation();
        return new Point2D.Double(p.x, p.y);
    }

    /** Moves the port to the given world point, keeping it as an offset from its node's centre. */
    public static void setPoint(EdgeSide port, Point2D p) {
        NodeRealizer r = port.owner;
        // The point is stored as an offset: with the centre at (40, 40), the point (50, 30) gives
        // (10, -10). Without an owner the point itself is stored.
        port.offsetX = r == null ? p.getX() : p.getX() - r.getCenterX();
        port.offsetY = r == null ? p.getY() : p.getY() - r.getCenterY();
    }

    /** The port the edge's source end is bound to, or null. */
    public static EdgeSide sourceEdgeOf(EdgeRealizer r) {
        // A realizer outside a graph has no bound ports.
        return r.getGraph2D() == null ? null : find(r.getGraph2D(), r.getEdge(), true);
    }

    /** The port the edge's target end is bound to, or null. */
    public static EdgeSide targetEdgeOf(EdgeRealizer r) {
        return r.getGraph2D() == null ? null : find(r.getGraph2D(), r.getEdge(), false);
    }
}
