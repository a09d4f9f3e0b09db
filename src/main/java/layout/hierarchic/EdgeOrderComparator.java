/*
 * Sorts edges for the hierarchic layout by reading per-node and per-edge arrays from an
 * EdgeRanking on every call, so the order follows whatever those arrays hold at sort time. Each
 * criterion returns at its first difference, and later criteria only break ties.
 */
package layout.hierarchic;

import app.reflect.Edge2;
import app.util.Comparisons;
import java.util.Comparator;

class EdgeOrderComparator implements Comparator {
	
	/**
	 * Supplies nodeRanks, indexed by node index, and the weight arrays, indexed by edge index.
	 */
	private final EdgeRanking outer;
	
	EdgeOrderComparator(EdgeRanking ranking) {
		outer = ranking;
	}

	/**
	 * Orders edges by source rank, weight group, positive weightFlag, target rank, weight depth,
	 * then positive weightPriority. Edge indices index the ranking arrays, so they must lie within
	 * those arrays.
	 */
	public int compare(Object first, Object second) {
		Edge2 edge1 = (Edge2) first;
		Edge2 edge2 = (Edge2) second;
		int result = Comparisons.compare(
				this.outer.nodeRanks[edge1.getSource().index()],
				this.outer.nodeRanks[edge2.getSource().index()]);
		if (result != 0) {
			return result;
		}
		int index1 = edge1.index();
		int index2 = edge2.index();
		result = Comparisons.compare(this.outer.weightGroup[index1],
				this.outer.weightGroup[index2]);
		if (result != 0) {
			return result;
		}
		int priority1 = this.outer.weightFlag[index1];
		int priority2 = this.outer.weightFlag[index2];
		// A positive flag sorts before a zero or negative one, and two positive flags compare by
		// value. Example: flags 3 and 0 give -1, while flags 0 and -2 go on to target ranks.
		if (priority1 > 0) {
			if (priority2 <= 0) {
				return -1;
			}
			return Comparisons.compare(priority1, priority2);
		} else if (priority2 > 0) {
			return 1;
		}
		result = Comparisons
				.compare(
						this.outer.nodeRanks[edge1.getTarget()
								.index()],
						this.outer.nodeRanks[edge2.getTarget()
								.index()]);
		if (result != 0) {
			return result;
		}
		result = Comparisons.compare(this.outer.weightDepth[index1],
				this.outer.weightDepth[index2]);
		if (result != 0) {
			return result;
		}
		priority1 = this.outer.weightPriority[index1];
		priority2 = this.outer.weightPriority[index2];
		// Same rule for weightPriority, but two non-positive priorities end in 0, so those edges
		// tie.
		if (priority1 > 0) {
			if (priority2 <= 0) {
				return -1;
			}
			return Comparisons.compare(priority1, priority2);
		} else if (priority2 > 0) {
			return 1;
		}
		return 0;
	}

}
