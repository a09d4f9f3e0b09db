/*
 * Ranks edges by a chain of keys read from LayoutData arrays, each consulted only when all earlier
 * keys tie: edge layer, edge group, order of the target node, crossing order, then edge group
 * order. The indices come from Edge2.index() and the target node's index(), so the arrays must
 * cover them.
 */
package layout.hierarchic;

import app.reflect.Edge2;
import app.util.Comparisons;

import java.util.Comparator;

/**
 * Compares edges by a sequence of per-edge and per-node orders; positive
 * group values come before non-positive ones.
 */
class LayerOrderComparator implements Comparator {
	private final LayoutData data;

	LayerOrderComparator(final LayoutData data) {
		this.data = data;
	}

	public int compare(final Object o1, final Object o2) {
		final Edge2 k1 = (Edge2) o1;
		final Edge2 k2 = (Edge2) o2;
		final int layer1 = k1.index();
		final int layer2 = k2.index();
		int result = Comparisons.compare(data.edgeLayer[layer1],
					   data.edgeLayer[layer2]);
		if (result != 0) {
			return result;
		}
		final int gid1 = data.edgeGroup[layer1];
		final int gid2 = data.edgeGroup[layer2];
		// Positive group ids sort ascending before any non-positive id, and two non-positive ids
		// tie here; ids 3 and 0 give -1, while ids 0 and -1 fall through to the node order.
		if (gid1 > 0) {
			if (gid2 > 0) {
				return Comparisons.compare(gid1, gid2);
			} else {
				return -1;
			}
		} else {
			if (gid2 > 0) {
				return 1;
			}
		}
		final int nid1 = k1.getTargetNode().index();
		final int sOrder1 = data.nodeOrder[nid1];
		final int nid2 = k2.getTargetNode().index();
		final int sOrder2 = data.nodeOrder[nid2];
		result = Comparisons.compare(sOrder1, sOrder2);
		if (result != 0) {
			return result;
		}
		result = Comparisons.compare(data.crossingOrder[layer1],
					   data.crossingOrder[layer2]);
		if (result != 0) {
			return result;
		}
		int eOrder1 = data.edgeGroupOrder[layer1];
		int eOrder2 = data.edgeGroupOrder[layer2];
		// Same rule as for the group ids: positive orders first and ascending, non-positive ones
		// tie.
		if (eOrder1 > 0) {
			if (eOrder2 > 0) {
				return Comparisons.compare(eOrder1, eOrder2);
			} else {
				return -1;
			}
		} else {
			if (eOrder2 > 0) {
				return 1;
			}
		}
		return 0;
	}
}
