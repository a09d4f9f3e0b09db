package app.graph.layout;

import app.geom.Point2;
import app.reflect.Edge2;
import layout.Graph2;

/**
 * Under ChainRouter.ENTER: the edge is selected while its route is made.
 */
final class ToggleListener implements ChainRouter.Listener {

	private final EdgeRouter router;

	private final PortLookup metrics;

	ToggleListener(EdgeRouter router, PortLookup metrics) {
		this.router = router;
		this.metrics = metrics;
	}

	public void handle(Graph2 graph, Edge2 edge, Point2 point) {
		// Only the edge is used; the point passed in is ignored.
		router.ensureVisible(graph, edge);
	}
}
