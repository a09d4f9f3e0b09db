package app.graph.layout;

import app.reflect.EdgeList;
import app.reflect.Node2;

/**
 * One layer of a ZoneList: its nodes in order from left to right.
 */
public interface Segment {
	EdgeList getEdges();

	int getIndex();

	byte getSide();

	void addEdge(Node2 node);

	void removeEdge(Node2 node);
}
