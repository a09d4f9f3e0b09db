package app.graph.layout;

import app.geom.Point2;
import app.reflect.Edge2;
import layout.Graph2;
import layout.PointList;

/**
 * Under ChainRouter.CORNER: a bend at a corner of the node box is added to the edge's path.
 */
final class CornerListener implements ChainRouter.Listener {

	private final EdgeRouter router;

	private final PortLookup metrics;

	CornerListener(EdgeRouter router, PortLookup metrics) {
		this.router = router;
		this.metrics = metrics;
	}

	/**
	 * Appends after the start bend, so the path turns round the box in firing order.
	 */
	public void handle(Graph2 graph, Edge2 edge, Point2 point) {
		((PointList) graph.getBendPoints(edge)).addPoint(point.x, point.y);
	}
}
