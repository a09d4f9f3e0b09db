/*
 * Layout node of type 3 that refers to an original graph node together with one of its edges, and
 * has no spacing config.
 */
package app.graph.layout;

import app.reflect.Edge2;
import app.reflect.Node2;

class EdgeNodeRef extends AbstractLayoutNode implements LayoutNode {
	Node2 node;
	Edge2 edge;
		
	EdgeNodeRef(Node2 node, Edge2 edge, LayoutAttributes attrs) {
		super(null, attrs);
		this.node = node;
		this.edge = edge;
	}

	public byte getType() {
		return 3;
	}

	public Node2 getNode() {
		return node;
	}
	
	public Edge2 getEdge() {
		return edge;
	}
}
