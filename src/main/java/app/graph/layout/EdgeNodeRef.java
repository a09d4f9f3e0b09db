package app.graph.layout;

import app.reflect.Edge2;
import app.reflect.Node2;

/**
 * Layout node of type 3 that holds a Node2 and an Edge2; it has no spacing config.
 */
class EdgeNodeRef extends AbstractLayoutNode implements LayoutNode {
	Node2 edge;
	Edge2 node;
		
	EdgeNodeRef(Node2 edge, Edge2 node, LayoutAttributes attrs) {
		super(null, attrs);
		this.edge = edge;
		this.node = node;
	}

	public byte getType() {
		return 3;
	}

	public Node2 getNode() {
		return edge;
	}
	
	public Edge2 getEdge() {
		return node;
	}
}
