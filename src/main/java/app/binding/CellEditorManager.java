package app.binding;

import java.awt.Component;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * Edits the value column through the cell editor set for each item. The editor works on the
 * item's row, which is handed to editors that follow a condition; the row's value is edited, and
 * the editor's end of editing ends the table's.
 */
final class CellEditorManager extends AbstractCellEditor implements TableCellEditor, CellEditorListener {
	private final Map editors = new HashMap();
	private Map options;
	private TableCellEditor current;

	CellEditorManager(Map options) {
		this.options = options;
	}

	/**
	 * The settings the panel was built with.
	 */
	Map getColumnProperties() {
		// With no settings, a fresh empty map each call, so writes to it are lost.
		return (options != null) ? options : new HashMap();
	}

	void setOptions(Map options) {
		this.options = options;
	}

	void setEditor(Flags item, TableCellEditor editor) {
		editors.put(item, editor);
	}

	void clearEditors() {
		editors.clear();
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		LeafNode cell = (LeafNode) value;
		// Stops listening to the previous editor so its stop or cancel no longer ends this edit.
		if (current != null)
			current.removeCellEditorListener(this);
		// Every edited item needs an editor from setEditor; otherwise current is null and the next
		// line throws NullPointerException.
		current = (TableCellEditor) editors.get(cell.getItem());
		current.addCellEditorListener(this);
		// Auto commit only when the settings hold Boolean.TRUE, read anew for each edit.
		cell.setAutoCommit(Boolean.TRUE.equals(getColumnProperties().get(ItemEditor.AUTO_COMMIT)));
		if (current instanceof ConditionHolder)
			((ConditionHolder) current).setCondition(cell);
		// The row's value is edited, not the value the table passed in.
		return current.getTableCellEditorComponent(table, cell.getValue(), isSelected, row, column);
	}

	public boolean isCellEditable(EventObject event) {
		// Any event starts editing on every cell.
		return true;
	}

	public Object getCellEditorValue() {
		// Valid only after an edit has started; before that current is null.
		return current.getCellEditorValue();
	}

	public boolean stopCellEditing() {
		// With no editor yet, stopping succeeds.
		return current == null || current.stopCellEditing();
	}

	public void cancelCellEditing() {
		if (current != null)
			current.cancelCellEditing();
	}

	public void editingStopped(ChangeEvent e) {
		fireEditingStopped();
	}

	public void editingCanceled(ChangeEvent e) {
		fireEditingCanceled();
	}
}
