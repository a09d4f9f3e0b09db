/*
 * Orders nodes by comparing the entries that EdgeRanking.nodeLevels returns for this ranking at
 * each node's index. Both node indices must lie within that array.
 */
package layout.hierarchic;

import app.reflect.Node2;
import app.util.Comparisons;
import java.util.Comparator;

class NodeIndexComparator implements Comparator {
	
	private final EdgeRanking outer;

	NodeIndexComparator(EdgeRanking ranking) {
		outer = ranking;
	}

	public int compare(Object first, Object second) {
		Node2 node1 = (Node2) first;
		Node2 node2 = (Node2) second;
		return Comparisons.compare(EdgeRanking.nodeLevels(this.outer)[node1.index()],
				EdgeRanking.nodeLevels(this.outer)[node2.index()]);
	}

}
