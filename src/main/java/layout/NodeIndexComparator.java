/*
 * Orders Integer positions into a NodeTable's node array by the info value of the node at each
 * position, via Comparisons.compare, so callers can sort indices instead of nodes.
 */
package layout;

import app.util.Comparisons;

import java.util.Comparator;

class NodeIndexComparator implements Comparator {
		private final NodeTable table;

		NodeIndexComparator(NodeTable table) {
			this.table = table;
		}

		/* (non-Javadoc)
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(Object o1, Object o2) {
			int i1 = ((Integer) o1).intValue();
			int i2 = ((Integer) o2).intValue();
			return Comparisons.compare(NodeTable.nodesOf(table)[i1].info.value, NodeTable.nodesOf(table)[i2].info.value);
		}
	}
