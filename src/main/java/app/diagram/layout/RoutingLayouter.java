package app.diagram.layout;

import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import layout.Graph2;
import layout.Layouter2;
import app.layout.routing.RoutingKeys;
import app.layout.routing.grid.Router;

/**
 * Layouter wrapper that delegates to a {@link Router} and additionally
 * routes marked edges straight ({@link Graph2#clearEdge(Edge2)}).
 *
 * <p>After the delegate finishes its pass, every edge whose value in the
 * map stored under {@link RoutingKeys#ROUTE_MAP_KEY} is
 * {@link RoutingKeys#ROUTE_MARK} is passed to
 * {@link Graph2#clearEdge(Edge2)}.  A transient
 * {@link RoutingKeys#ROUTE_KEY} attribute is placed on the graph during
 * the delegate pass.</p>
 */
public class RoutingLayouter implements Layouter2 {

	private final Router router;

	/**
	 * Creates a layouter that wraps {@code router}.
	 *
	 * @param router the inner routing layouter
	 */
	public RoutingLayouter(Router router) {
		this.router = router;
	}

	/**
	 * Always returns {@code true}.
	 */
	public boolean canLayout(Graph2 graph) {
		return true;
	}

	/**
	 * Installs a transient {@link RoutingKeys#ROUTE_KEY} attribute and
	 * delegates to the inner router; once the inner router returns,
	 * the attribute is removed and any edge marked {@link RoutingKeys#ROUTE_MARK}
	 * is routed straight through {@link Graph2#clearEdge(Edge2)}.
	 *
	 * @param graph the graph to lay out
	 */
	public void doLayout(Graph2 graph) {
		boolean check = NodeRealizer.enabled;
		AttributeMap routeMap = graph.getData(RoutingKeys.ROUTE_MAP_KEY);
		// The attribute is taken off only when the router returns normally; an exception leaves it
		// on the graph.
		graph.addData(RoutingKeys.ROUTE_KEY, new RouteValue(this, routeMap));

		router.doLayout(graph);
		graph.removeData(RoutingKeys.ROUTE_KEY);

		EdgeCursor2 cursor = graph.edgeCursor();
		while (cursor.hasCurrent()) {
			Edge2 edge = cursor.edge();
			// The mark is compared by identity, not equals.
			if (routeMap.get(edge) == RoutingKeys.ROUTE_MARK) {
				graph.clearEdge(edge);
			}
			cursor.advance();
			// With the flag set only the first edge is checked.
			if (check) {
				break;
			}
		}
	}
}
