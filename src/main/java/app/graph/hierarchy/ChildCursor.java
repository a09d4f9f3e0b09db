package app.graph.hierarchy;

import app.reflect.Edge2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

/**
 * Cursor over a parent's children: it walks the out-edges of the parent's tree node and yields the
 * node that the manager's map holds for each edge's target. (The tree node's out-edges are its
 * in-list, see Node2.)
 */
final class ChildCursor implements NodeCursor2 {
	Node2 parent;
	Edge2 cursor;
	private final GroupManager this$0;

	public Object getValue() {
		return GroupManager.getParentMap(this.this$0).get(this.cursor.target());
	}

	/**
	 * Wraps from the last out-edge back to the first.
	 */
	public void moveNext() {
		this.cursor = this.cursor.getPrevSource();
		if (this.cursor == null) {
			this.cursor = this.parent.firstInEdgeRef();
		}

	}

	/**
	 * Wraps from the first out-edge back to the last.
	 */
	public void movePrev() {
		this.cursor = this.cursor.getPrevTarget();
		if (this.cursor == null) {
			this.cursor = this.parent.lastInEdgeRef();
		}

	}

	public void next() {
		this.cursor = this.cursor.getPrevSource();
	}

	public Node2 node() {
		return (Node2)GroupManager.getParentMap(this.this$0).get(this.cursor.target());
	}

	public boolean hasCurrent() {
		return this.cursor != null;
	}

	public void prev() {
		this.cursor = this.cursor.getPrevTarget();
	}

	/**
	 * The size is the out-degree, independent of the cursor position.
	 */
	public int index() {
		return this.parent.outDegree();
	}

	public void first() {
		this.cursor = this.parent.firstInEdgeRef();
	}

	public void last() {
		this.cursor = this.parent.lastInEdgeRef();
	}

	ChildCursor( GroupManager manager, Node2 parent ) {
		this.this$0 = manager;
		this.parent = parent;
		this.cursor = parent.firstInEdgeRef();
	}
}
