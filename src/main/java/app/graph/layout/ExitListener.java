package app.graph.layout;

import app.geom.Point2;
import app.reflect.Edge2;
import layout.Graph2;

/**
 * Under ChainRouter.EXIT: the route is done; the edge is deselected again and its record marked updated.
 */
final class ExitListener implements ChainRouter.Listener {

	private final EdgeRouter router;

	private final PortLookup metrics;

	ExitListener(EdgeRouter router, PortLookup metrics) {
		this.router = router;
		this.metrics = metrics;
	}

	/**
	 * ChainRouter fires EXIT last for each edge, so the record is marked only after all of its
	 * points are added.
	 */
	public void handle(Graph2 graph, Edge2 edge, Point2 point) {
		graph.deselect(edge);
		metrics.getEdgeRecord(edge).setUpdated(true);
	}
}
