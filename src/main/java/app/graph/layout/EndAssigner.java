/*
 * Sets port flags on edge ends in the graph's source or target constraint map, making a map when
 * the graph has none, and logs each change as map, edge and old value so dispose can undo it.
 * dispose restores old values from the last change back, so an end set twice regains its first
 * value, then removes and disposes the maps it made.
 */
package app.graph.layout;

import java.util.ArrayList;
import java.util.List;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeMap;
import app.reflect.NodeMapping;
import layout.EdgeFlags;
import layout.FamilyKeys;
import layout.Graph2;

/**
 * Gives edge ends flags for one pass, in the maps EdgeFlags reads (FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY and
 * TARGET_PORT_CONSTRAINTS_KEY). A missing map is made; dispose takes back all it gave.
 */
final class EndAssigner {

	private final Graph2 graph;

	private final List given = new ArrayList();

	private final List made = new ArrayList();

	EndAssigner(Graph2 graph) {
		this.graph = graph;
	}

	void assign(Edge2 edge, boolean source, EdgeFlags flags) {
		final Object key = source ? FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY : FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY;
		AttributeMap map = graph.getData(key);
		if (map == null) {
			final EdgeMap created = graph.createEdgeMap();
			graph.setData(key, created);
			made.add(key);
			made.add(created);
			map = created;
		}
		// Only a NodeMapping is written and logged; any other map is left untouched.
		if (map instanceof NodeMapping) {
			given.add(map);
			given.add(edge);
			given.add(map.get(edge));
			((NodeMapping) map).set(edge, flags);
		}
	}

	void dispose() {
		for (int i = given.size() - 3; i >= 0; i -= 3) {
			((NodeMapping) given.get(i)).set(given.get(i + 1), given.get(i + 2));
		}
		for (int i = 0; i < made.size(); i += 2) {
			graph.removeData(made.get(i));
			graph.disposeEdgeMap((EdgeMap) made.get(i + 1));
		}
		given.clear();
		made.clear();
	}
}
