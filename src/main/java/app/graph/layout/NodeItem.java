/*
 * A layout record for one edge with a set of edge entries that is created lazily. The set returns
 * to null when its last entry is removed, so getSize gives 0 and getTarget null both before first
 * use and once the set is empty.
 */
package app.graph.layout;

import app.reflect.Edge2;
import app.reflect.EdgeSet;
import app.reflect.ListEntry;

class NodeItem extends AbstractLayoutNode {

	static final byte KIND_FIRST = 0;

	static final byte KIND_SECOND = 1;

	static final byte KIND_THIRD = 2;

	private Edge2 edge;

	private byte kind;


	private EdgeSet edges;

	NodeItem(Edge2 edge, Coord coord) {
		super(null, coord);
		this.edge = edge;

	}

	public Edge2 getEdge() {
		return edge;
	}

	/**
	 * Every item reports type code 17, whatever its kind.
	 */
	public byte getType() {
		return 17;
	}
	public byte getItemKind() {
		return kind;
	}

	public void setKind(byte kind) {
		this.kind = kind;
	}

	public ListEntry getTarget() {
		return edges != null ? edges.head() : null;
	}

	public ListEntry targetFor(Edge2 edge) {

		if (edges == null) {
			edges = new EdgeSet();
		}
		return edges.append(edge);
	}


	public void setTarget(ListEntry target) {
		if (edges != null) {
			edges.remove(target);

			if (edges.isEmpty()) {
				edges = null;
			}
		}
	}


	public int getSize() {
		return edges != null ? edges.size() : 0;
	}

	public EdgeSet getEdges() {
		return edges;
	}

}
