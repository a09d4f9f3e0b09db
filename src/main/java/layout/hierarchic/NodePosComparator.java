package layout.hierarchic;

import app.reflect.Edge2;
import app.util.Comparisons;
import java.util.Comparator;

/**
 * Helper class for sorting edges according to their sources' {@link #nodePos}.
 */
class NodePosComparator implements Comparator {
	
	/**
	 * Indexed by node index, so every source index must lie within this array. The array is stored
	 * as given, so later writes to it change the order.
	 */
	private final int[] nodePos;

	private final NodeOrdering outer;
	
	NodePosComparator(NodeOrdering ordering, int[] positions) {
		outer = ordering;
		this.nodePos = positions;
	}

	public int compare(Object first, Object second) {
		Edge2 edge1 = (Edge2) first;
		Edge2 edge2 = (Edge2) second;
		return Comparisons.compare(this.nodePos[edge1.getSource().index()],
				this.nodePos[edge2.getSource().index()]);
	}

}
