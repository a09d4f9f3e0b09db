package app.binding;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Paints over a table cell after the cell's renderer has painted it.
 */
interface CellPaintDelegate {
	/**
	 * What is drawn here lands on top of the renderer's output.
	 */
	void paintCell(Component cell, Graphics g);
}
