package app.graph.layout;

import java.util.ArrayList;
import app.geom.Point2;
import app.reflect.Edge2;
import layout.Graph2;

/**
 * Called by ChainRouter when the route of an edge starts: the edge's old bends are dropped.
 */
final class PathListener implements ChainRouter.Listener {

	private final EdgeRouter router;

	private final Graph2 graph;

	private final PortLookup metrics;

	PathListener(EdgeRouter router, Graph2 graph, PortLookup metrics) {
		this.router = router;
		this.graph = graph;
		this.metrics = metrics;
	}

	public void handle(Graph2 graph, Edge2 edge, Point2 point) {
		// The bends are replaced by a fresh empty list, while the start and end points stay as
		// they were. The point is ignored, and the graph passed in is used rather than the one
		// given to the constructor.
		graph.setBends(edge, new ArrayList());
	}
}
