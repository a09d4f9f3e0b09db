package app.diagram.layout;

/**
 * Factory for {@link HitInfo} objects: what lies under a point of a view.
 */
public interface ElementFactory {

	/**
	 * Creates the hit information for the given world point.
	 *
	 * @param x          x coordinate
	 * @param y          y coordinate
	 * @param findMode   the element kinds to test (ElementOrder bits)
	 * @param willInsert whether the hit is for placing something new
	 * @return the hit information
	 */
	HitInfo hitTest(double x, double y, int findMode, boolean willInsert);
}
