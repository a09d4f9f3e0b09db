/*
 * Holds shared layout data: node and edge lists with their counts, the min and max corner points,
 * the x and y spacing, and three arrays of neighbor hints.
 */
package layout.hierarchic;

import java.awt.geom.Point2D;
import java.util.List;
import layout.Hint;

final class LayoutState {

	/**
	 * One shared empty array lets all three neighbor fields start non-null.
	 */
	private static final Hint[] EMPTY_ARRAY = new Hint[0];

	public List nodes;

	public List edges;

	public Point2D.Double minPoint;

	public Point2D.Double maxPoint;

	public int nodeCount;

	public int edgeCount;

	public double spacingX = 0;

	public double spacingY = 0;

	public Hint[] leftNeighbors;

	public Hint[] rightNeighbors;

	public Hint[] allNeighbors;

	/**
	 * Initializes a new <code>LayoutState</code>.
	 */
	LayoutState() {
		this.minPoint = new Point2D.Double();
		this.maxPoint = new Point2D.Double();

		this.allNeighbors = EMPTY_ARRAY;
		this.rightNeighbors = EMPTY_ARRAY;
		this.leftNeighbors = EMPTY_ARRAY;
	}
}
