package app.graph.layout;

import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.EdgeChain;

/**
 * The ends one node side gives out from one of its port slots. Each call of pointAt hands out the
 * next point, spread over the half of the side where the slot starts.
 */
final class PortLine {

	private final PortSlot slot;

	private final double length;

	private final EdgeChain edges = new EdgeChain();

	private int next;

	PortLine(PortSlot slot, double length) {
		this.slot = slot;
		this.length = length;
	}

	void add(Edge2 edge) {
		edges.add(edge);
		// The slot counts ends across every line that shares it.
		slot.count++;
	}

	int size() {
		return edges.size();
	}

	/**
	 * The next point of the line when it holds count ends, incoming away from the side. The i-th
	 * point of n lies at (i + 1) / (2 (n + 1)) of the side from where the slot starts.
	 */
	Point2 pointAt(int count, double incoming) {
		// Example: with length 100 and count 3, the points fall at 12.5, 25 and 37.5. If there are
		// more calls than count, points go past the half of the side.
		final double along = length * (next + 1) / (2.0 * (count + 1));
		next++;
		// room keeps the farthest distance handed out on the slot so far.
		slot.room = Math.max(slot.room, along);
		return slot.computeOffset(along, incoming);
	}
}
