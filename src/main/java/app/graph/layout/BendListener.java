package app.graph.layout;

import app.geom.Point2;
import app.reflect.Edge2;
import layout.Graph2;
import layout.PointList;

/**
 * Under ChainRouter.BEND: a bend outside a side is added to the edge's path.
 */
final class BendListener implements ChainRouter.Listener {

	private final EdgeRouter router;

	private final PortLookup metrics;

	BendListener(EdgeRouter router, PortLookup metrics) {
		this.router = router;
		this.metrics = metrics;
	}

	/**
	 * Appends to the edge's point list, so bends stay in the order ChainRouter fires them.
	 */
	public void handle(Graph2 graph, Edge2 edge, Point2 point) {
		((PointList) graph.getBendPoints(edge)).addPoint(point.x, point.y);
	}
}
