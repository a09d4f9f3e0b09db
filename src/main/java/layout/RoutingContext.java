package layout;

import app.geom.Point2;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.EdgeSet;
import app.reflect.Node2;
import layout.stages.RouteKeys;

/**
 * The state of one run of {@link OrthogonalRouter}: the connector of each edge end, and the
 * helper edges that route an end from its connector to where the edge leaves the node.
 *
 * <p>Such an end is split off: a bend node is put just outside the node's border where the edge
 * crosses it, and a helper edge joins the node, at the connector, to the bend node, in the
 * direction of the edge. The router routes the helper edges; afterwards their bends are merged
 * into the edges and the bend nodes are removed.</p>
 */
final class RoutingContext
{
    /** How far a bend node lies off the node's border. */
    private static final double GAP = 10;

    private final Graph2 graph;
    /**
     * A null entry means the end has no connector, so it is never pending.
     */
    private final EdgeFlagMap sourceConnectors;
    private final EdgeFlagMap targetConnectors;
    /**
     * Per edge with a fixed end, the end's point as it was before the layout. Per helper edge,
     * the point where it meets the rest of its edge (source points of source ends, target points
     * of target ends) and the connector's point (the other map).
     */
    private final EdgeFlagMap sourcePoints;
    private final EdgeFlagMap targetPoints;
    /** Per helper edge, the edge end it stands for. */
    private final EdgeFlagMap ends;
    /** The edges that the router is to route. */
    private final EdgeFlagMap routed;
    /** Per edge, bit 1 when the source end is done, bit 2 when the target end is. */
    private final EdgeFlagMap done;
    /** Per bend node, the node whose edge it serves. */
    private final EdgeMap hosts;
    private final EdgeChain helpers = new EdgeChain();
    private final EdgeList bendNodes = new EdgeList();

    /**
     * Creates the state for the graph, and keeps the points of the fixed ends of the edges that
     * the filter reads true for (all edges when it is null).
     */
    RoutingContext(Graph2 graph, AttributeMap filter)
    {
        this.graph = graph;
        sourceConnectors = graph.createEdgeFlagMap();
        targetConnectors = graph.createEdgeFlagMap();
        sourcePoints = graph.createEdgeFlagMap();
        targetPoints = graph.createEdgeFlagMap();
        ends = graph.createEdgeFlagMap();
        routed = graph.createEdgeFlagMap();
        done = graph.createEdgeFlagMap();
        // Keyed by bend node, so it is made as a node map.
        hosts = graph.createNodeMap();
        for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next()) {
            Edge2 e = ec.edge();
            // When the filter reads false for an edge, none of its points are kept, even at fixed
            // ends.
            if (filter == null || filter.getBool(e)) {
                EdgeFlags flags = EdgeFlags.sourceFlags(graph, e);
                if (flags != null && flags.isFixed()) {
                    // The point as it stands now, before the layout moves it.
                    sourcePoints.set(e, graph.startPortOf(e));
                }
                flags = EdgeFlags.targetFlags(graph, e);
                if (flags != null && flags.isFixed()) {
                    targetPoints.set(e, graph.endPortOf(e));
                }
            }
        }
    }

    void setSourceConnector(Edge2 e, Connector c)
    {
        sourceConnectors.set(e, c);
    }

    void setTargetConnector(Edge2 e, Connector c)
    {
        targetConnectors.set(e, c);
    }

    Connector sourceConnectorOf(Edge2 e)
    {
        return (Connector) sourceConnectors.get(e);
    }

    Connector targetConnectorOf(Edge2 e)
    {
        return (Connector) targetConnectors.get(e);
    }

    /** Marks the edge as one for the router. */
    void markRouted(Edge2 e)
    {
        routed.setBool(e, true);
    }

    boolean isRouted(Edge2 e)
    {
        return routed.getBool(e);
    }

    /** Returns whether the source end has a connector and is not yet done. */
    boolean isPending(Edge2 e)
    {
        // Bit 1 of done marks the source end.
        return sourceConnectorOf(e) != null && (done.getInt(e) & 1) == 0;
    }

    /** Returns whether the target end has a connector and is not yet done. */
    boolean isTargetOpen(Edge2 e)
    {
        // Bit 2 of done marks the target end.
        return targetConnectorOf(e) != null && (done.getInt(e) & 2) == 0;
    }

    /**
     * Drops the edge's bends and puts both ends at their connectors, so that the router can route
     * it as a whole.
     */
    void routeDirectly(Edge2 e, Graph2 graph)
    {
        graph.setBends(e, new EdgeSet());
        OrthogonalRouter.applyRoute(e, e.getSource(), sourceConnectorOf(e), graph, true);
        OrthogonalRouter.applyRoute(e, e.getTarget(), targetConnectorOf(e), graph, false);
        // 3 sets both bits, so neither end is waiting afterwards and nextNode passes this edge by.
        done.setInt(e, 3);
    }

    /** Returns the map that reads true for the edges to route. */
    AttributeMap routingData()
    {
        return routed;
    }

    /** Returns the helper edges. */
    EdgeChain allEdges()
    {
        return helpers;
    }

    /** Returns the edge end that the helper edge stands for. */
    EdgeEnd endOf(Edge2 helper)
    {
        return (EdgeEnd) ends.get(helper);
    }

    /** Returns the bend nodes. */
    EdgeList nodeSet()
    {
        return bendNodes;
    }

    /** Returns the node that the bend node serves, or the node itself for any other node. */
    Node2 sourceOf(Node2 n)
    {
        // Only bend nodes have a host.
        Node2 host = (Node2) hosts.get(n);
        return host != null ? host : n;
    }

    /**
     * Returns the node into whose shape the ends at the node are routed: the node itself while
     * one of its edge ends waits for that, else null.
     */
    static Node2 nextNode(RoutingContext context, Node2 node, Graph2 graph)
    {
        for (EdgeCursor2 ec = node.edges(); ec.ok(); ec.next()) {
            Edge2 e = ec.edge();
            // && binds before ||, so each test pairs the node's role in the edge with the state of
            // that end.
            if (e.getSource() == node && context.isPending(e)
                || e.getTarget() == node && context.isTargetOpen(e)) {
                return context.sourceOf(node);
            }
        }
        return null;
    }

    /**
     * Creates a bend node, of no size, at the given point.
     */
    static Node2 bendOf(RoutingContext context, Graph2 graph, Point2 p)
    {
        Node2 bend = graph.createNode();
        // With no size, the bend node's location is also the point the helper edge meets.
        graph.setSize(bend, 0, 0);
        graph.setLocation(bend, p.x, p.y);
        // Every bend node is recorded so it can be found again among the graph's nodes.
        context.bendNodes.add(bend);
        return bend;
    }

    /**
     * Splits off the end of e at the node: moves the bend node, which lies on the border of the
     * node's shape, outward by the gap (but by no more than about a third of the way to the other
     * end node), and joins the node, at the end's connector, to it with a helper edge.
     */
    static void addBend(RoutingContext context, Edge2 e, Node2 node, Shape shape, Node2 bend,
        Graph2 graph)
    {
        boolean source = e.getSource() == node;
        // Recorded first, so that sourceOf maps the bend node back to its node.
        context.hosts.set(bend, node);
        // For nodes closer together than GAP the gap shrinks: at a distance of 4 the bend moves
        // out by 4, not 10.
        double gap = Math.min(GAP, OrthogonalRouter.distanceBetween(graph, e.getSource(), e.getTarget()));
        Point2 p = graph.getLocation(bend);
        // It moves out only along an axis where the point is on or past the border. With a shape
        // at 0,0 of size 40 by 20 and a gap of 10, a point 0,8 moves to -10,8, and the corner 0,0
        // moves to -10,-10.
        double x = p.x <= shape.getX() ? p.x - gap : p.x >= shape.getX() + shape.getWidth() ? p.x + gap : p.x;
        double y = p.y <= shape.getY() ? p.y - gap : p.y >= shape.getY() + shape.getHeight() ? p.y + gap : p.y;
        Point2 junction = new Point2(x, y);
        graph.setLocation(bend, x, y);

        // The helper runs in the edge's direction: out of the node for a source end, into it for a
        // target end.
        Edge2 helper = source ? graph.createEdge(node, bend) : graph.createEdge(bend, node);
        Connector connector = source ? context.sourceConnectorOf(e) : context.targetConnectorOf(e);
        // This puts the helper's end on the connector, so the port points read below are the
        // connector's point.
        OrthogonalRouter.applyRoute(helper, node, connector, graph, source);
        if (source) {
            // For a source end the junction goes into sourcePoints and the connector's point into
            // targetPoints; a target end is the other way round.
            context.sourcePoints.set(helper, junction);
            context.targetPoints.set(helper, graph.startPortOf(helper));
        } else {
            context.sourcePoints.set(helper, graph.endPortOf(helper));
            context.targetPoints.set(helper, junction);
        }
        // Ties the helper to the edge end it stands for.
        context.ends.set(helper, new EdgeEnd(e, source));
        context.helpers.add(helper);
        // Only the helper is marked here for the router, not the edge.
        context.markRouted(helper);
        // Sets only this end's bit and keeps a bit set earlier for the other end.
        context.done.setInt(e, context.done.getInt(e) | (source ? 1 : 2));
    }

    /**
     * Returns the side (1 top, 2 bottom, 4 right, 8 left, 0 none) where the helper edge meets its
     * node: at its source for a source end, else at its target.
     */
    static int sideOf(RoutingContext context, Graph2 graph, Edge2 helper, boolean source)
    {
        return source
            ? RouteKeys.sideOf(graph, helper.getSource(), graph.startPortOf(helper))
            : RouteKeys.sideOf(graph, helper.getTarget(), graph.endPortOf(helper));
    }

    static EdgeFlagMap sourcePoints(RoutingContext context)
    {
        return context.sourcePoints;
    }

    static EdgeFlagMap targetPoints(RoutingContext context)
    {
        return context.targetPoints;
    }

    /** Gives the maps of the run back to the graph. */
    static void flush(RoutingContext context)
    {
        Graph2 graph = context.graph;
        EdgeFlagMap[] maps = {context.sourceConnectors, context.targetConnectors,
            context.sourcePoints, context.targetPoints, context.ends, context.routed, context.done};
        // Every flag map made in the constructor is disposed. After flush the context's maps must
        // not be read.
        for (EdgeFlagMap map : maps) {
            graph.disposeEdgeFlagMap(map);
        }
        // hosts is a node map, so it goes through its own dispose call.
        graph.disposeNodeMap(context.hosts);
    }
}
