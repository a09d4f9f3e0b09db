package layout.hierarchic;

import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.Node2;
import app.util.ComparatorMarker;
import app.util.Comparisons;

import java.util.Comparator;

/**
 * Compares nodes by their mapped edges. Nodes without an edge come first
 * and are ordered by their rank.
 */
final class NodeTypeComparator implements Comparator, ComparatorMarker {
	Comparator keyComparator;
	AttributeMap typeMap;
	/**
	 * The rank array is indexed by node index and must cover every node that has no mapped edge.
	 */
	int[] rank;

	public int compare(final Object o1, final Object o2) {
		final Node2 n1 = (Node2) o1;
		final Edge2 k1 = (Edge2) typeMap.get(n1);
		final Node2 n2 = (Node2) o2;
		final Edge2 k2 = (Edge2) typeMap.get(n2);

		// Nodes without a mapped edge sort before nodes that have one.
		if (k1 == null) {
			return k2 == null ?
					Comparisons.compare(rank[n1.index()], rank[n2.index()])
						 : -1;
		} else {
			return k2 == null ? 1
					 : keyComparator.compare(k1, k2);
		}
	}
}
