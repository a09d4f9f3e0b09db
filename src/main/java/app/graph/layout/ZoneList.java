package app.graph.layout;

/**
 * The layers of a layered graph, from top to bottom, as segments of nodes.
 */
public interface ZoneList {
	int size();

	/**
	 * i runs from 0 at the top to size() - 1 at the bottom.
	 */
	Segment get(int i);

	/**
	 * Inserts a new, empty segment of the given side kind at index i; later segments move down.
	 */
	Segment createSegment(byte side, int i);
}
