package layout.hierarchic;

import app.reflect.Edge2;
import layout.EdgeFlags;
import layout.Graph2;

/**
 * The port constraints of the edge ends of a graph, as registered under the keys of
 * {@link layout.FamilyKeys}.
 */
class LayerFlags {
	private final Graph2 graph;

	LayerFlags(Graph2 graph) {
		this.graph = graph;
	}

	/** Returns the constraint of the source end, or null. */
	EdgeFlags startFlags(Edge2 edge) {
		return EdgeFlags.sourceFlags(graph, edge);
	}

	/** Returns the constraint of the target end, or null. */
	EdgeFlags endFlags(Edge2 edge) {
		return EdgeFlags.targetFlags(graph, edge);
	}

	/**
	 * Returns the side as a quarter turn clockwise from the top (top 0, right 1, bottom 2, left 3;
	 * a free side counts as the top), turned on by rotation quarter turns.
	 */
	static int resolveSide(byte side, int rotation) {
		// The bits are tested in the order 4 (right), 2 (bottom), 8 (left), so a side with several
		// bits set takes the first match.
		int index = (side & 4) != 0 ? 1 : (side & 2) != 0 ? 2 : (side & 8) != 0 ? 3 : 0;
		// Masking with 3 wraps the sum, also for a negative rotation: left 3 turned by 2 gives 1
		// (right), and top turned by -1 gives 3 (left).
		return (index + rotation) & 0x3;
	}
}
