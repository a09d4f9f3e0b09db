package app.binding;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

/**
 * Catches mouse events from the check column and interprets them as
 * requests to toggle the check value.
 */
final class CheckColumnMouseAdapter extends MouseAdapter {

	private final OptionTable table;
	final TableColumn column;
	final OptionTableModel model;
	final ListSelectionModel selectionModel;

	public CheckColumnMouseAdapter(OptionTable table) {
		this.table = table;
		column = table.getColumnModel().getColumn(0);
		model = (OptionTableModel) table.getModel();
		selectionModel = table.getSelectionModel();
	}

	/**
	 * The row value at column 0 must be a TableRow, or the cast fails.
	 */
	public void mousePressed(MouseEvent e) {
		// Check column is always at index 0
		if (0 == table.columnAtPoint(e.getPoint())) {
			int row = table.rowAtPoint(e.getPoint());
			if (row < 0) {
				return;
			}
			OptionNode check = (OptionNode) model.getValueAt(row, 0);
			if (check.isGroup()) {
				GroupNode v = (GroupNode) check;
				// alternate state
				v.setExpanded(!v.isExpanded());
				// A structure change is fired because the checked state may change the table
				// layout; it clears the selection, so the row is selected again afterward.
				model.fireTableStructureChanged();
				selectionModel.setSelectionInterval(row, row);
			}
		}
	}

}
