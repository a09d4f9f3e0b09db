package app.flow;

import app.reflect.Attributes;
import app.reflect.AttributeMap;
import app.reflect.NodeCursor2;

/**
 * Counts the layers of a layering.
 */
public final class LayerCounter {
	private LayerCounter() {
	}

	/**
	 * Returns the highest layer of the graph's nodes in layers, plus one; 0 for an empty graph.
	 */
	public static int count(Attributes graph, AttributeMap layers) {
		int count = 0;
		for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
			// Layers count from 0: a highest layer of 4 gives 5. Negative layers add nothing.
			count = Math.max(count, layers.getInt(nc.node()) + 1);
		}
		return count;
	}
}
