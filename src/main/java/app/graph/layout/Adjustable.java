package app.graph.layout;

/**
 * A layer node whose place in its segment is kept by the segment.
 */
interface Adjustable extends LayoutNode {
	/**
	 * The segment that keeps this node's place in its layer.
	 */
	void setOwner(Segment owner);

	void adjust(Coord coord);
}
