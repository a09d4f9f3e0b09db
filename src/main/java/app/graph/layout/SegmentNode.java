/*
 * Type 1 layout node that keeps only an edge; its node argument is not stored, so getNode still
 * throws, and getPath returns null.
 */
package app.graph.layout;

import app.reflect.Edge2;
import app.reflect.EntryList;
import app.reflect.Node2;

class SegmentNode extends AbstractLayoutNode {
	
	private Edge2 edge;

	SegmentNode(Node2 node, Edge2 edge, LayoutAttributes attrs) {
		super(null, attrs);
		this.edge = edge;
	}
	
	public Edge2 getEdge() {
		return edge;
	}
	
	public byte getType() {
		return 1;
	}
	
	public EntryList getPath() {
		return null;
	}
}
