package app.binding;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the value column: an item's value through the renderer set for the item, which follows
 * the item row's state, and an empty cell in the grid colour for a group.
 */
final class RowCellRenderer implements TableCellRenderer {
	private final Map renderers = new HashMap();
	private final DefaultTableCellRenderer groupRenderer = new DefaultTableCellRenderer();
	private final DefaultTableCellRenderer plainRenderer = new DefaultTableCellRenderer();

	RowCellRenderer(Color gridColor) {
		groupRenderer.setBackground(gridColor);
	}

	void setLabel(Flags item, TableCellRenderer renderer) {
		// One renderer per item; a second call replaces the first.
		renderers.put(item, renderer);
	}

	void reset() {
		renderers.clear();
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Anything but an item row, null included, is drawn as an empty group cell.
		if (!(value instanceof LeafNode)) {
			groupRenderer.getTableCellRendererComponent(table, "", false, false, row, column);
			// Set on each call, so the cell follows the table's current grid colour rather than
			// the constructor's.
			groupRenderer.setBackground(table.getGridColor());
			return groupRenderer;
		}
		LeafNode cell = (LeafNode) value;
		TableCellRenderer renderer = (TableCellRenderer) renderers.get(cell.getItem());
		// An item without its own renderer shows its value through the default renderer.
		if (renderer == null)
			renderer = plainRenderer;
		if (renderer instanceof ConditionHolder)
			((ConditionHolder) renderer).setCondition(cell);
		// The cell shows the row's edited value, which may not be committed to the item yet.
		return renderer.getTableCellRendererComponent(table, cell.getValue(), isSelected, hasFocus, row, column);
	}
}
