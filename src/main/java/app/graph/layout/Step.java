package app.graph.layout;

import app.geom.SideLine;
import layout.Graph2;
import layout.Shape;

/**
 * How far the obstacles of one side of a node reach beyond its box, for ChainRouter to step out
 * past them.
 */
final class Step {

	private final EdgeRouter router;

	private final Graph2 graph;

	private final PortLookup metrics;

	Step(EdgeRouter router, Graph2 graph, PortLookup metrics) {
		this.router = router;
		this.graph = graph;
		this.metrics = metrics;
	}

	/** The reach beyond the box side, 0 when the side has no obstacles or they stay inside. */
	double beyond(SideLine obstacles[], int side, Shape shape) {
		// side & 3 wraps the index; sides follow Sides: 0 top, 1 right, 2 bottom, 3 left.
		final SideLine line = obstacles[side & 3];
		if (line == null) {
			return 0;
		}
		switch (side & 3) {
		case 0:
			// Top and left reach toward smaller values, so the minimum is used. Example: box y 50
			// and obstacle minimum 40 give 10; a minimum of 60 gives 0.
			return Math.max(0, shape.getY() - line.minValue());
		case 1:
			return Math.max(0, line.maxValue() - shape.getX() - shape.getWidth());
		case 2:
			return Math.max(0, line.maxValue() - shape.getY() - shape.getHeight());
		default:
			return Math.max(0, shape.getX() - line.minValue());
		}
	}
}
