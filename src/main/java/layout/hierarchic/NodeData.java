/*
 * Mutable per-node layout record; only the index is fixed at construction.
 */
package layout.hierarchic;

/**
 * Per-node data.
 */
final class NodeData {
	final int index;
	byte kind;
	int layer;
	double weight;
	boolean visited;
	int subtreeSize;
	int position;

	NodeData(final int index) {
		this.index = index;
	}
}
