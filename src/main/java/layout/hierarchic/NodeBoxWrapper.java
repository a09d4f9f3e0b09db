package layout.hierarchic;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Holds a list and its bounding rectangle.
 */
final class NodeBoxWrapper {
	/**
	 * Both fields are public and may be null until assigned.
	 */
	public Rectangle2D bounds;
	public List nodes;
}
