package app.graph.layout;

import app.reflect.Edge2;
import app.reflect.Node2;

/**
 * Creates the helper items of the layered graph: nodes in a segment and edges between them.
 */
public interface EdgeFactory {
	/**
	 * LayerGraph gives the new node zero size and adds it to segment.
	 */
	Node2 createNode(Segment segment, Object key);

	Edge2 createEdge(Node2 source, Node2 target, Edge2 model);

	/** The new edge takes the start port of model if sourceEnd, its end port if targetEnd. */
	Edge2 createEdge(Node2 source, Node2 target, Edge2 model, boolean sourceEnd, boolean targetEnd);
}
