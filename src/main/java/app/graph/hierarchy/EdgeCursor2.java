package app.graph.hierarchy;

import app.reflect.Edge2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

/**
 * Cursor over a parent's out-edges. It yields the node that the manager's node map holds for each
 * edge's target.
 */
final class EdgeCursor2 implements NodeCursor2 {
	Node2 parent;
	Edge2 cursor;
	private final GroupManager this$0;

	public Object current() {
		return GroupManager.nodeMapOf(this.this$0).get(this.cursor.target());
	}

	/**
	 * Wraps from the last out-edge back to the first.
	 */
	public void cyclicNext() {
		this.cursor = this.cursor.nextOutEdge();
		if (this.cursor == null) {
			this.cursor = this.parent.firstOutEdge();
		}

	}

	/**
	 * Wraps from the first out-edge back to the last.
	 */
	public void cyclicPrev() {
		this.cursor = this.cursor.prevOutEdge();
		if (this.cursor == null) {
			this.cursor = this.parent.lastOutEdge();
		}

	}

	public void next() {
		this.cursor = this.cursor.nextOutEdge();
	}

	public Node2 node() {
		return (Node2)GroupManager.nodeMapOf(this.this$0).get(this.cursor.target());
	}

	public boolean ok() {
		return this.cursor != null;
	}

	public void prev() {
		this.cursor = this.cursor.prevOutEdge();
	}

	/**
	 * The size is the out-degree, independent of the cursor position.
	 */
	public int size() {
		return this.parent.outDegree();
	}

	public void toFirst() {
		this.cursor = this.parent.firstOutEdge();
	}

	public void toLast() {
		this.cursor = this.parent.lastOutEdge();
	}

	EdgeCursor2( GroupManager manager, Node2 parent ) {
		this.this$0 = manager;
		this.parent = parent;
		this.cursor = parent.firstOutEdge();
	}
}
