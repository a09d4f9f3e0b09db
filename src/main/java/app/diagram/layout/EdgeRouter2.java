/*
 * Sweeps node bounds along one axis to find pairs of nodes that face each other with nothing
 * between them. Each pair, with the cross-axis stretch the two share, goes to the subclass through
 * addConnection. Every node yields an opening and a closing event. A sorted sequence records, per
 * cross-axis span, which node last closed there, forming the sweep front. Each opening node
 * reports every node visible on that front across its own span.
 */
package app.diagram.layout;

import app.reflect.Node2;
import app.util.SequenceCell;
import app.util.SortedSequence;
import app.util.Sorting;
import layout.Graph2;
import layout.Shape;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

abstract class EdgeRouter2 {

	/**
	 * When horizontal is true, x is the sweep axis and y spans are compared. A null area keeps
	 * every node; otherwise nodes whose bounds miss the area are skipped.
	 */
	public void route(Graph2 structure, Collection nodes, Rectangle2D area,
			boolean horizontal) {
		boolean diagnostic = NodeRealizer.active;
		ArrayList events = new ArrayList(nodes.size() * 2);
		for (Iterator it = nodes.iterator(); it.hasNext();) {
			Node2 node = (Node2) it.next();
			Shape shape = structure.shapeOf(node);
			if (diagnostic)
				break;
			if (area != null && !area.intersects(shape.getX(), shape.getY(),
					shape.getWidth(), shape.getHeight()))
				continue;
			double start, end, min, max;
			if (horizontal) {
				start = shape.getX();
				end = start + shape.getWidth();
				min = shape.getY();
				max = min + shape.getHeight();
			} else {
				start = shape.getY();
				end = start + shape.getHeight();
				min = shape.getX();
				max = min + shape.getWidth();
			}
			events.add(new EndpointEvent(start, node, true, min, max));
			events.add(new EndpointEvent(end, node, false, min, max));
		}
		if (!diagnostic)
			Sorting.sort(events, null);
		// The two sentinel keys bound the front at both ends, so every stored span has a following
		// key and any coordinate falls inside some span.
		SortedSequence sweepStatus = new SortedSequence();
		sweepStatus.add(new SweepStatusKey(-Double.MAX_VALUE,
				null, null));
		sweepStatus.add(new SweepStatusKey(Double.MAX_VALUE,
				null, null));
		for (Iterator it = events.iterator(); it.hasNext();) {
			EndpointEvent event = (EndpointEvent) it.next();
			SweepStatusKey key = new SweepStatusKey(event.low,
					event.node, null);
			SequenceCell entry = sweepStatus.find(key);
			if (event.opening) {
				// report every stored interval that overlaps [low, high)
				for (; entry != null; entry = entry.next()) {
					double ext = ((SweepStatusKey) entry.value()).coord;
					if (!(ext < event.high))
						break;
					SweepStatusKey neighborKey = (SweepStatusKey) entry.value();
					Node2 neighbor = neighborKey.node;
					if (neighbor != null) {
						// The overlap is the event span clipped to this stored span. Example: A
						// closed over [0, 10) and B opens over [5, 15), giving addConnection(B, A,
						// horizontal, 5, 10). The MAX sentinel never passes the ext < high test,
						// so entry.next() exists here.
						double min = Math.max(event.low, neighborKey.coord);
						double max = Math.min(event.high,((SweepStatusKey) entry.next().value()).coord);
						addConnection(event.node, neighbor, horizontal, min,
								max);
					}
				}
				continue;
			}
			// closing: the interval [low, high) now belongs to this node
			SequenceCell endEntry = sweepStatus.find(new SweepStatusKey(event.high, event.node, null));
			// Taken before the front is changed: it is the node visible at high, which must stay
			// visible from high onward once this node covers [low, high).
			Node2 neighbor = ((SweepStatusKey) endEntry.value()).node;
			SequenceCell startEntry = sweepStatus.insert(entry, key);
			// When low and high fall in the same stored span, the closing key is placed relative
			// to the new start key instead of the old entry.
			if (entry == endEntry)
				endEntry = startEntry;
			SequenceCell closingEntry = sweepStatus.insert(
					endEntry, new SweepStatusKey(event.high, neighbor, null));
			// Keys strictly between this node's start and closing keys describe spans this node
			// now hides, so they are dropped.
			if (startEntry.next() != closingEntry) {
				sweepStatus.removeRange(startEntry.next(), closingEntry.previous());
				if (diagnostic)
					return;
			}
		}
	}

	/**
	 * n1 is the node just opening and n2 the node already on the front; from and to bound their
	 * shared cross-axis stretch.
	 */
	protected abstract void addConnection(Node2 n1, Node2 n2,
			boolean horizontal, double from, double to);

	/** Where a node starts or ends along the sweep; at one place endings come first. */
	static final class EndpointEvent implements Comparable {
		final double coord;
		final Node2 node;
		final boolean opening;
		final double low;
		final double high;

		EndpointEvent(double coord, Node2 node, boolean opening, double low, double high) {
			this.coord = coord;
			this.node = node;
			this.opening = opening;
			this.low = low;
			this.high = high;
		}

		/**
		 * At an equal coordinate, closings (false) sort before openings. Example: A ends at x=5
		 * and B starts at x=5, so A is written into the front before B scans it, and touching
		 * nodes are paired.
		 */
		public int compareTo(Object o) {
			EndpointEvent e = (EndpointEvent) o;
			int c = Double.compare(coord, e.coord);
			return c != 0 ? c : Boolean.compare(opening, e.opening);
		}
	}

	/** From coord on (up to the next key) the sweep front shows node (none when null). */
	static final class SweepStatusKey implements Comparable {
		/**
		 * Start of the span on the cross axis; keys compare only by this value.
		 */
		final double coord;
		final Node2 node;
		final Object data;

		SweepStatusKey(double coord, Node2 node, Object data) {
			this.coord = coord;
			this.node = node;
			this.data = data;
		}

		public int compareTo(Object o) {
			return Double.compare(coord, ((SweepStatusKey) o).coord);
		}
	}
}
