package app.graph.layout;

import app.geom.Point2;
import app.geom.SideLine;
import app.reflect.Edge2;
import app.reflect.ListEntry;
import app.reflect.Node2;
import layout.Graph2;
import layout.Hint;
import layout.Shape;

/**
 * Routes the edges of one node that both start and end at it (self-loops) around the node box, in
 * node-local coordinates: out of the start side, round the corners between the two sides and back
 * in at the end side. The k-th edge of the chain runs padding + k spacing beyond what the obstacles
 * already take on those sides, and so beyond the labels of the chain, which are placed first. The
 * route is handed on as events, to the listener the graph holds under each key.
 */
final class ChainRouter {

	/** Fired with the edge when its route starts. */
	static final Object ENTER = "app.graph.layout.ChainRouter.ENTER";

	/** Fired with the start point of the route. */
	static final Object PORT = "app.graph.layout.ChainRouter.PORT";

	/** Fired with a bend just outside the start or end side. */
	static final Object BEND = "app.graph.layout.ChainRouter.BEND";

	/** Fired with a bend at a corner of the node box. */
	static final Object CORNER = "app.graph.layout.ChainRouter.CORNER";

	/** Fired with the end point of the route, where it meets the shape again. */
	static final Object SHAPE = "app.graph.layout.ChainRouter.SHAPE";

	/** Fired with the edge when its route is done. */
	static final Object EXIT = "app.graph.layout.ChainRouter.EXIT";

	/** Receives one event of a route. */
	interface Listener {
		void handle(Graph2 graph, Edge2 edge, Point2 point);
	}

	private final double spacing;

	private final double padding;

	private PortLookup metrics;

	private byte direction;

	private int layer;

	ChainRouter(double spacing, double padding) {
		this.spacing = spacing;
		this.padding = padding;
	}

	void setMetrics(PortLookup metrics) {
		this.metrics = metrics;
	}

	void setDirection(byte direction) {
		this.direction = direction;
	}

	void setLayer(int layer) {
		this.layer = layer;
	}

	void routeChain(Graph2 graph, Node2 node, ListEntry head, Step step,
			Listener pathListener, SideLine obstacles[], PortSolver portSolver,
			Rounder layoutRules) {
		final Shape shape = graph.shapeOf(node);
		final double w = shape.getWidth();
		final double h = shape.getHeight();
		// the labels of the edges go outside the first corner each turns round, beyond what is there
		for (ListEntry entry = head; entry != null; entry = entry.getNext()) {
			final Edge2 edge = (Edge2) entry.getValue();
			final Hint hints[] = portSolver.hintsFor(graph, edge);
			final int a = sideOf(graph.sourcePoint(edge), shape);
			// Sides run 0 top, 1 right, 2 bottom, 3 left, and corner(s) lies between s and s + 1.
			// Clockwise, the first corner turned is corner(a); counter-clockwise it is corner(a -
			// 1).
			final int c = isClockwise(graph.sourcePoint(edge), graph.targetPoint(edge), shape) ? a : (a + 3) & 3;
			for (int i = 0; hints != null && i < hints.length; i++) {
				// Corners 0 and 1 lie on the right, so the label starts beyond the right side. On
				// the left it is shifted by its own width so that it ends at the margin.
				final double x = c < 2 ? w + step.beyond(obstacles, 1, shape) + padding
						: -step.beyond(obstacles, 3, shape) - padding - hints[i].getWidth();
				// Corners 1 and 2 lie at the bottom. Above the top, the label is shifted up by its
				// height.
				final double y = c == 1 || c == 2 ? h + step.beyond(obstacles, 2, shape) + padding
						: -step.beyond(obstacles, 0, shape) - padding - hints[i].getHeight();
				hints[i].setLocation(x, y);
				// The label becomes an obstacle, so later labels and every route in the second
				// loop go beyond it.
				EdgeRouter.addRectangle(obstacles, x, y, hints[i].getWidth(), hints[i].getHeight());
			}
		}
		// Routes are made only after all labels are placed, so each route clears all the chain's
		// labels.
		int k = 0;
		for (ListEntry entry = head; entry != null; entry = entry.getNext(), k++) {
			final Edge2 edge = (Edge2) entry.getValue();
			fire(graph, ENTER, edge, null);
			// pathListener gets the edge with a null point after ENTER and before any point of the
			// route.
			pathListener.handle(graph, edge, null);

			final Point2 start = graph.sourcePoint(edge);
			final Point2 end = graph.targetPoint(edge);
			final int a = sideOf(start, shape);
			final int b = sideOf(end, shape);
			final boolean clockwise = isClockwise(start, end, shape);
			// Every side the route passes counts: a, b and each side turned through between them.
			double beyond = Math.max(step.beyond(obstacles, a, shape), step.beyond(obstacles, b, shape));
			for (int s = a; s != b; s = (s + (clockwise ? 1 : 3)) & 3) {
				beyond = Math.max(beyond, step.beyond(obstacles, s, shape));
			}
			// Each later edge runs one spacing further out. Example: beyond 10, padding 5, spacing
			// 4 and k = 2 give 23 before rounding.
			final double d = layoutRules.round(beyond + padding + k * spacing);

			// The order is PORT, BEND, then one CORNER per side left, then BEND, SHAPE and EXIT.
			// Listeners append, so this order is the path order.
			fire(graph, PORT, edge, start);
			fire(graph, BEND, edge, outside(start, a, d, w, h));
			for (int s = a; s != b; s = (s + (clockwise ? 1 : 3)) & 3) {
				// Counter-clockwise, the corner after side s is the one between s - 1 and s.
				fire(graph, CORNER, edge, corner(clockwise ? s : (s + 3) & 3, d, w, h));
			}
			fire(graph, BEND, edge, outside(end, b, d, w, h));
			fire(graph, SHAPE, edge, end);
			fire(graph, EXIT, edge, null);
		}
	}

	private static void fire(Graph2 graph, Object key, Edge2 edge, Point2 point) {
		// When no listener is held under the key, the event is dropped.
		final Listener listener = (Listener) graph.getListener(key);
		if (listener != null) {
			listener.handle(graph, edge, point);
		}
	}

	/** Clockwise unless the end side lies counter-clockwise, or opposite and nearer that way. */
	private static boolean isClockwise(Point2 start, Point2 end, Shape shape) {
		final int a = sideOf(start, shape);
		// Gives 1 when b is next clockwise from a, 3 when next counter-clockwise, 2 when opposite
		// and 0 when the same side.
		final int orientation = (sideOf(end, shape) - a + 4) & 3;
		if (orientation == 2) {
			// For opposite sides the shorter way wins, and a tie goes clockwise. Example: on a 40
			// by 20 box, from (10, 0) to (35, 20), clockwise is 55 and counter-clockwise is 65.
			return aroundLength(start, end, a, true, shape.getWidth(), shape.getHeight())
					<= aroundLength(start, end, a, false, shape.getWidth(), shape.getHeight());
		}
		// The same side (0) counts as clockwise.
		return orientation != 3;
	}

	/** The side of the box the point is nearest to. */
	static int sideOf(Point2 p, Shape shape) {
		// Measured from the box's top-left corner.
		final double x = p.x - shape.getX();
		final double y = p.y - shape.getY();
		final double[] dist = {Math.abs(y), Math.abs(x - shape.getWidth()),
				Math.abs(y - shape.getHeight()), Math.abs(x)};
		int side = 0;
		for (int i = 1; i < 4; i++) {
			// Strictly less, so a tie keeps the lower side. A point on the top-right corner counts
			// as top (0).
			if (dist[i] < dist[side]) {
				side = i;
			}
		}
		return side;
	}

	/** The point d outside the side, level with p. */
	private static Point2 outside(Point2 p, int side, double d, double w, double h) {
		switch (side) {
		case 0:
			// The point keeps its coordinate along the side and only moves d out.
			return new Point2(p.x, -d);
		case 1:
			return new Point2(w + d, p.y);
		case 2:
			return new Point2(p.x, h + d);
		default:
			return new Point2(-d, p.y);
		}
	}

	/** The corner d outside the box between side and the next side clockwise. */
	private static Point2 corner(int side, double d, double w, double h) {
		// Masking accepts any int side. Example: d = 5 on a 40 by 20 box makes corner(1) (45, 25).
		switch (side & 3) {
		case 0:
			return new Point2(w + d, -d);
		case 1:
			return new Point2(w + d, h + d);
		case 2:
			return new Point2(-d, h + d);
		default:
			return new Point2(-d, -d);
		}
	}

	/** The length of the way from start round the box to end at distance 0, one way or the other. */
	private static double aroundLength(Point2 start, Point2 end, int a, boolean clockwise, double w, double h) {
		double length = 0;
		Point2 last = start;
		// Both ways pass two corners before reaching the opposite side.
		final int b = (a + 2) & 3;
		for (int s = a; s != b; s = (s + (clockwise ? 1 : 3)) & 3) {
			final Point2 c = corner(clockwise ? s : (s + 3) & 3, 0, w, h);
			// Distances are summed along x and y, which is exact for a path along the box edges.
			length += Math.abs(c.x - last.x) + Math.abs(c.y - last.y);
			last = c;
		}
		return length + Math.abs(end.x - last.x) + Math.abs(end.y - last.y);
	}
}
