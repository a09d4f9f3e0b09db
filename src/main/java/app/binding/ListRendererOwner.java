package app.binding;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Paints over a list entry after the entry's renderer has painted it.
 */
interface ListRendererOwner {
	/**
	 * Gets the entry component already painted, so the drawing lands on top of it.
	 */
	void paintItem(Component entry, Graphics g);
}
