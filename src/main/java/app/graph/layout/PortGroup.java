package app.graph.layout;

import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.ListEntry;

/**
 * The edges EdgeRouter routes at one node, and three port lines per side on the node's slots:
 * forward (from where the side starts clockwise), back (its second slot) and middle (the mirrored
 * slot, from where the side ends).
 */
final class PortGroup {

	private final LayoutView ports;

	/**
	 * There are four sides times three kinds, stored at index (side & 3) * 3 + kind.
	 */
	private final PortLine lines[] = new PortLine[12];

	PortGroup(LayoutView ports) {
		this.ports = ports;
	}

	void addEdge(Edge2 edge) {
		ports.assignNode(edge);
	}

	EdgeChain getEdges() {
		final EdgeChain route = ports.getRoute();
		// An empty chain is returned instead of null, so callers can iterate without a check. The
		// empty chain is not stored back into ports.
		return route == null ? new EdgeChain() : route;
	}

	ListEntry getEdgeHead() {
		return ports.getTargetEdge();
	}

	PortLine forwardSide(int side) {
		return line(side, 0, ports.getLeft(side));
	}

	PortLine backSide(int side) {
		return line(side, 1, ports.getRight(side));
	}

	PortLine middleSide(int side) {
		return line(side, 2, ports.getCenter(side));
	}

	private PortLine line(int side, int kind, PortSlot slot) {
		// side & 3 wraps any side index, so side 5 uses the right side's lines at indexes 3 to 5.
		final int i = (side & 3) * 3 + kind;
		// Each line is made once on first use. Later calls return that first line even if a
		// different slot is passed.
		if (lines[i] == null) {
			lines[i] = new PortLine(slot, ports.getWidthAt(side));
		}
		return lines[i];
	}
}
