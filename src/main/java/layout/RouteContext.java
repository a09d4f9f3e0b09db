package layout;

import app.reflect.AttributeMap;
import app.reflect.Edge2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Hands out the connectors for the edge ends at one node, in the order in which the ends are
 * asked for.
 */
final class RouteContext
{
    /** The node's connectors not yet handed out. */
    private final List free;
    /** The connector for ends that find none else; may be null. */
    private final Connector fallback;
    /** The edges' own candidates already taken at this node. */
    private final Set taken = new HashSet();

    /** A node without connectors of its own. */
    RouteContext()
    {
        this(null, null);
    }

    RouteContext(Collection connectors, Connector fallback)
    {
        // A copy, so handing connectors out removes them from this list only; null gives an empty
        // list.
        this.free = connectors == null ? new ArrayList() : new ArrayList(connectors);
        this.fallback = fallback;
    }

    /**
     * Returns the connector for one end of the edge at this context's node: the first of the
     * edge's own candidates (under Connector.SOURCE_CANDIDATES_KEY or TARGET_CANDIDATES_KEY) that no other end here has taken;
     * else one from the edge's port constraint; else the next of the node's connectors; else the
     * fallback.
     */
    static Connector connectorFor(RouteContext route, Edge2 e, boolean isSource, Graph2 graph,
        RoutingContext context)
    {
        AttributeMap candidates = graph.getData(isSource ? Connector.SOURCE_CANDIDATES_KEY : Connector.TARGET_CANDIDATES_KEY);
        Collection own = candidates == null ? null : (Collection) candidates.get(e);
        if (own != null) {
            for (Object c : own) {
                // add fails for a candidate already taken at this node, so two ends here never
                // share one; the first untaken one in the collection's order wins.
                if (route.taken.add(c)) {
                    return (Connector) c;
                }
            }
        }
        EdgeFlags flags = isSource ? EdgeFlags.sourceFlags(graph, e) : EdgeFlags.targetFlags(graph, e);
        if (flags != null) {
            // A port constraint decides alone: when there is one, the node's connectors and the
            // fallback are not tried.
            return OrthogonalRouter.resolveConstraintFor(flags, graph, e, isSource, context);
        }
        if (!route.free.isEmpty()) {
            // Taken from the front, so the connectors go out in the list's order, one per end.
            return (Connector) route.free.remove(0);
        }
        // Null when the context has no fallback.
        return route.fallback;
    }
}
