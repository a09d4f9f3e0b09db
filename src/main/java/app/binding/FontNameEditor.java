package app.binding;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;

/**
 * Shows the table in the font named by the panel's ItemEditor.fontName property; a value that is
 * no name puts the table's first font back.
 */
final class FontNameEditor implements PropertyChangeListener {
	/**
	 * Kept at construction: a new value that is no font name falls back to this font.
	 */
	private final JTable table;
	private final Font baseFont;

	FontNameEditor(JTable table) {
		this.table = table;
		this.baseFont = table.getFont();
	}

	public void propertyChange(PropertyChangeEvent event) {
		UiDefaults.applyFont(table, event.getNewValue(), baseFont);
		// Row height only grows, to the font's line height plus 2 pixels, so a smaller font keeps
		// the taller rows.
		table.setRowHeight(Math.max(table.getRowHeight(), table.getFontMetrics(table.getFont()).getHeight() + 2));
	}
}
