/*
 * Keeps a flag value per edge in a hash map; get answers null for an edge never set.
 */
package app.graph.layout;

import java.util.HashMap;
import java.util.Map;

/**
 * Flag values by edge.
 */
final class FlagMap {
	private final Map map = new HashMap();

	Object get(Object edge) {
		return map.get(edge);
	}

	void set(Object edge, FlagValues value) {
		map.put(edge, value);
	}
}
