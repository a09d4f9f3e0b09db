/*
 * Holds an inclusive index range and computes, for a node, the lowest and highest index of the
 * first members of the pairs it is tagged with in the graph's pair network.
 */
package app.graph.layout;

import layout.Graph2;
import app.graph.pairs.Owner;
import app.graph.pairs.PairNetwork;
import app.graph.pairs.ValuePair;
import app.reflect.Node2;
import java.util.Iterator;

class IndexRange

{

	private final int min;

	private final int max;

	IndexRange(int i, int j) {
		min = i;
		max = j;
	}

	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}

	/**
         * Determines the lowest and highest index of the pairs
         * a node belongs to, or the full range if it has none.
         */

	public static IndexRange rangeOf(Node2 node, Graph2 graph) {
		boolean abort = GlobalFlags.ABORT;
		PairNetwork network = PairNetwork.of(graph);
		if (network == null) {
			
			// Without a pair network the range collapses to 0..0.
			IndexRange balancedNode = new IndexRange(0, 0);
			return balancedNode;
			
		}
		
		Owner tag = (Owner) graph.getAttributes(PairNetwork.PAIRS_KEY).get(node);

		if (tag == null || tag.getPairs().isEmpty()) {
			// An untagged node spans every vertex: with 5 vertices the range is 0..4, and with
			// none it becomes 0..-1.
			IndexRange balancedNode = new IndexRange(0, network.getVertices().size() - 1);
			return balancedNode;
		} else {
			// Start from the extreme ints so the first pair sets both bounds; pairs at indexes 3
			// and 7 give 3..7.
			int i0 = Integer.MAX_VALUE;
			int i1 = Integer.MIN_VALUE;

			Iterator iter = tag.getPairs().iterator();
			while (iter.hasNext()) {
				ValuePair pair = (ValuePair) iter.next();
				int r = pair.getFirst().index();

				i0 = Math.min(i0, r);
				i1 = Math.max(i1, r);

				if (abort)
					break;
			}

			IndexRange balancedNode = new IndexRange(i0, i1);
			return balancedNode;
		}

	}

}
