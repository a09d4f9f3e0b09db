package app.graph.hierarchy;

import app.reflect.Edge2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

/**
 * Cursor over a parent's children: it walks the edges of the manager's tree graph that enter the
 * parent's tree node (its in-list, see Node2) and yields the node that the manager's map holds
 * for each edge's source, the child's tree node.
 */
final class ChildCursor implements NodeCursor2 {
	/**
	 * Package-private and mutable, so code in this package may reposition the cursor.
	 */
	Node2 parent;
	Edge2 cursor;
	private final GroupManager manager;

	public Object getValue() {
		// Same object as node(), but untyped; both look up the edge's source tree node in the
		// manager's map.
		return GroupManager.getParentMap(this.manager).get(this.cursor.source());
	}

	/**
	 * Wraps from the last in-edge back to the first.
	 */
	public void moveNext() {
		// Needs a current edge; once next or prev has run off to null, call first or last before
		// this.
		this.cursor = this.cursor.nextInEdge();
		if (this.cursor == null) {
			this.cursor = this.parent.firstInEdge();
		}

	}

	/**
	 * Wraps from the first in-edge back to the last.
	 */
	public void movePrev() {
		this.cursor = this.cursor.prevInEdge();
		if (this.cursor == null) {
			this.cursor = this.parent.lastInEdge();
		}

	}

	/**
	 * Unlike moveNext, this runs off to null after the last in-edge, which ends a hasCurrent loop.
	 */
	public void next() {
		this.cursor = this.cursor.nextInEdge();
	}

	public Node2 node() {
		return (Node2)GroupManager.getParentMap(this.manager).get(this.cursor.source());
	}

	public boolean hasCurrent() {
		return this.cursor != null;
	}

	public void prev() {
		this.cursor = this.cursor.prevInEdge();
	}

	/**
	 * The size is the in-degree, independent of the cursor position.
	 */
	public int index() {
		return this.parent.inDegree();
	}

	public void first() {
		this.cursor = this.parent.firstInEdge();
	}

	public void last() {
		this.cursor = this.parent.lastInEdge();
	}

	ChildCursor( GroupManager manager, Node2 parent ) {
		this.manager = manager;
		this.parent = parent;
		// Null when the parent has no in-edges, so a childless parent yields nothing.
		this.cursor = parent.firstInEdge();
	}
}
