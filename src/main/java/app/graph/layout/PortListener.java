/*
 * Listens to ChainRouter: when it reports an edge and a point, that point becomes the edge's
 * source point in the graph passed with the call.
 */
package app.graph.layout;

import app.geom.Point2;
import app.reflect.Edge2;
import layout.Graph2;

/**
 * Under ChainRouter.PORT: the route starts at the point.
 */
final class PortListener implements ChainRouter.Listener {

	private final EdgeRouter router;

	private final PortLookup metrics;

	PortListener(EdgeRouter router, PortLookup metrics) {
		this.router = router;
		this.metrics = metrics;
	}

	/**
	 * Works only from its arguments; the stored router and lookup are not read here.
	 */
	public void handle(Graph2 graph, Edge2 edge, Point2 point) {
		graph.setSourcePoint(edge, point);
	}
}
