package app.graph.layout;

import app.reflect.Edge2;
import app.reflect.EntryList;
import app.reflect.Node2;

/**
 * Layout node of type 1 wrapping an Edge2; the Node2 argument is not stored and getPath is always
 * null.
 */
class SegmentNode extends AbstractLayoutNode {
	
	private Edge2 node;

	SegmentNode(Node2 edge, Edge2 node, LayoutAttributes attrs) {
		super(null, attrs);
		this.node = node;
	}
	
	public Edge2 getEdge() {
		return node;
	}
	
	public byte getType() {
		return 1;
	}
	
	public EntryList getPath() {
		return null;
	}
}
