package app.graph.layout;

import app.reflect.EdgeList;
import app.reflect.Node2;

/**
 * One layer of a ZoneList: its nodes in order from left to right.
 */
public interface Segment {
	EdgeList getNodes();

	int getIndex();

	byte getSide();

	void addNode(Node2 node);

	void removeNode(Node2 node);
}
