package app.graph.layout;

import java.util.Comparator;
import app.reflect.Edge2;
import layout.Graph2;

/**
 * Orders the edges of one node for ChainRouter: by the side their start takes (clockwise from the
 * top), then by the side of their end, keeping the order of equal ones.
 */
final class EdgeOrder implements Comparator {

	private final EdgeRouter router;

	private final Graph2 graph;

	private final PortLookup metrics;

	EdgeOrder(EdgeRouter router, Graph2 graph, PortLookup metrics) {
		this.router = router;
		this.graph = graph;
		this.metrics = metrics;
	}

	/**
	 * The router chooses the sides again on every comparison; nothing is cached here.
	 */
	public int compare(Object o1, Object o2) {
		final Edge2 a = (Edge2) o1;
		final Edge2 b = (Edge2) o2;
		// When both keys tie, 0 is returned; a stable sort then keeps the list order.
		int c = Integer.compare(startSide(a), startSide(b));
		if (c == 0) {
			c = Integer.compare(endSide(a), endSide(b));
		}
		return c;
	}

	private int startSide(Edge2 edge) {
		// The start and end sides are turned by different amounts before they are compared.
		return Sides.turn(router.chooseStartSide(graph, metrics, edge).getSide(), 2);
	}

	private int endSide(Edge2 edge) {
		return Sides.turn(router.chooseEndSide(graph, metrics, edge).getSide(), 0);
	}
}
