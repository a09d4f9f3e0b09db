package app.binding;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Shows the colours of a model as swatches in rows. The swatch under the mouse is framed and its
 * text shown as tool tip; a click selects its colour in the model and closes the popup the grid is
 * in.
 */
final class ColorGrid extends JComponent {
	/**
	 * Hears the colour under the mouse, or null.
	 */
	interface HoverListener {
		void show(Object color);
	}

	/**
	 * Swatch size, gap and swatches per row, in pixels; itemAt, getPreferredSize and
	 * paintComponent must agree on them.
	 */
	private static final int CELL = 16;
	private static final int GAP = 2;
	private static final int COLUMNS = 8;

	private final ComboBoxModel selector;
	private final HoverListener listener;
	private final String titleFormat;
	private final String valueFormat;
	private Object hovered;
	private Color current;

	ColorGrid(ComboBoxModel selector, HoverListener listener, String titleFormat, String valueFormat) {
		this.selector = selector;
		this.listener = listener;
		this.titleFormat = titleFormat;
		this.valueFormat = valueFormat;
		TooltipMouseHandler handler = new TooltipMouseHandler(this);
		addMouseListener(handler);
		addMouseMotionListener(handler);
	}

	ComboBoxModel getSelector() {
		return selector;
	}

	void setCurrent(Color color) {
		current = color;
	}

	/**
	 * The colour whose swatch holds the point, or null.
	 */
	Object itemAt(int x, int y) {
		// Each swatch takes CELL + GAP = 18 pixels after the leading gap, so x = 20 gives column
		// (20 - 2) / 18 = 1. A point in the gap right of or below a swatch maps to that swatch.
		int column = (x - GAP) / (CELL + GAP);
		int row = (y - GAP) / (CELL + GAP);
		// These checks are needed because integer division rounds toward zero: x = 1 gives (1 - 2)
		// / 18 = 0, which would wrongly hit column 0.
		if (x < GAP || y < GAP || column >= COLUMNS)
			return null;
		int index = row * COLUMNS + column;
		// A point past the last swatch of a short last row gives an index beyond the model's size,
		// and so null.
		return (index < selector.getSize()) ? selector.getElementAt(index) : null;
	}

	void hidePopup() {
		// Closes whichever popup menu holds the grid; outside one this does nothing.
		JPopupMenu popup = (JPopupMenu) SwingUtilities.getAncestorOfClass(JPopupMenu.class, this);
		if (popup != null)
			popup.setVisible(false);
	}

	public Dimension getPreferredSize() {
		// At least one row, so an empty grid keeps its height. 17 colours give (17 + 7) / 8 = 3
		// rows; the width is always 2 + 8 * 18 = 146.
		int rows = Math.max(1, (selector.getSize() + COLUMNS - 1) / COLUMNS);
		return new Dimension(GAP + COLUMNS * (CELL + GAP), GAP + rows * (CELL + GAP));
	}

	protected void paintComponent(Graphics g) {
		for (int i = 0; i < selector.getSize(); i++) {
			Object color = selector.getElementAt(i);
			int x = GAP + (i % COLUMNS) * (CELL + GAP);
			int y = GAP + (i / COLUMNS) * (CELL + GAP);
			// An entry that isn't a Color gets only its frame.
			if (color instanceof Color) {
				g.setColor((Color) color);
				g.fillRect(x, y, CELL, CELL);
			}
			// The hovered entry is compared by identity and the current colour by equals, so a
			// current colour that appears twice marks both swatches.
			boolean marked = color == hovered || (current != null && current.equals(color));
			g.setColor(marked ? Color.black : Color.gray);
			g.drawRect(x, y, CELL - 1, CELL - 1);
			// The second, larger frame makes the mark two pixels wide; it is drawn into the gap
			// around the swatch.
			if (marked)
				g.drawRect(x - 1, y - 1, CELL + 1, CELL + 1);
		}
	}

	static void setHovered(ColorGrid grid, Object color) {
		grid.hovered = color;
	}

	static Object getHovered(ColorGrid grid) {
		return grid.hovered;
	}

	static HoverListener getListener(ColorGrid grid) {
		return grid.listener;
	}

	static String getTitleFormat(ColorGrid grid) {
		return grid.titleFormat;
	}

	static String getValueFormat(ColorGrid grid) {
		return grid.valueFormat;
	}
}
