package app.graph.layout;

import java.util.ArrayList;
import java.util.Collection;
import app.reflect.AttributeMap;
import app.reflect.Node2;
import layout.Graph2;

/**
 * The port labels of the nodes: a collection of LabelSlots per node under KEY.
 */
final class LabelIndex {
	static final Object KEY = "app.graph.layout.LabelIndex.KEY";

	private LabelIndex() {
	}

	/** A copy of the node's port labels, or null when it has none. */
	static ArrayList labelsOf(Node2 node, Graph2 graph) {
		AttributeMap map = graph.getAttributes(KEY);
		Collection slots = map == null ? null : (Collection) map.get(node);
		// A new list on every call, so the caller may sort or change it without touching the
		// stored collection.
		return slots == null ? null : new ArrayList(slots);
	}
}
