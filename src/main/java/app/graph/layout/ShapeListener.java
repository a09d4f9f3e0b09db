package app.graph.layout;

import app.geom.Point2;
import app.reflect.Edge2;
import layout.Graph2;

/**
 * Under ChainRouter.SHAPE: the route ends at the point, on the node shape.
 */
final class ShapeListener implements ChainRouter.Listener {

	private final EdgeRouter router;

	private final PortLookup metrics;

	ShapeListener(EdgeRouter router, PortLookup metrics) {
		this.router = router;
		this.metrics = metrics;
	}

	public void handle(Graph2 graph, Edge2 edge, Point2 point) {
		// Only the target end moves; the bends and the source point stay as they are.
		graph.setTargetPoint(edge, point);
	}
}
