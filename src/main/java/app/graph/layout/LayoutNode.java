package app.graph.layout;

import app.geom.SideLine;
import app.reflect.ListEntry;
import app.reflect.Node2;
import layout.NodeMargins;
import layout.Shape;

/**
 * The record the layouter keeps for each node of the layered graph (PortLookup.getNodeRecord). The type
 * tells the kind: 0 a real node, 1 a segment, 3 an edge reference, 6 a value, 17 an edge item.
 */
interface LayoutNode {
	/**
	 * Use the kind codes in the class comment. Only kind 0, a real node, has a spacing config from
	 * getGraph.
	 */
	byte getType();

	/** The spacing config of a real node; null for the other kinds. */
	NodeSpacingConfig getGraph();

	Node2 getParent();

	/**
	 * This is the rank setRank stores. It is separate from getLayer, which gives the segment index
	 * or -1.
	 */
	int getRank();

	/** The index of the segment the node is in, or -1. */
	int getLayer();

	/** The coordinate the node was moved to (Adjustable.adjust), or null. */
	Coord getCoord();

	void setRank(int rank);

	/** The first of the edges attached to this node, or null. */
	ListEntry getTarget();

	/** The number of attached edges. */
	int getSize();

	/** The line of side i (0 top, 1 right, 2 bottom, 3 left) if made yet, else null. */
	SideLine getPoint(int i);

	/** The line of side i, made from the shape at the origin on first use. */
	SideLine getPointFor(int i, Shape shape);

	NodeMargins getMargins();
}
