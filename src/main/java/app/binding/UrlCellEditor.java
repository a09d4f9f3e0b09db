package app.binding;

import java.awt.Component;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a URL in a table cell as text. Empty text is no URL; text that is not a URL keeps the
 * cell in editing.
 */
final class UrlCellEditor extends DefaultCellEditor {
	UrlCellEditor() {
		super(new JTextField());
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
		// The text field edits the URL's text. A null value starts the field empty.
		return super.getTableCellEditorComponent(table, value != null ? value.toString() : "", selected, row, column);
	}

	public Object getCellEditorValue() {
		// Trimming makes blank text mean no URL.
		String text = ((String) super.getCellEditorValue()).trim();
		try {
			return text.length() > 0 ? new URL(text) : null;
		} catch (MalformedURLException e) {
			// Text that is no URL gives null, the same as blank text. stopCellEditing tells the
			// two apart.
			return null;
		}
	}

	public boolean stopCellEditing() {
		String text = ((String) super.getCellEditorValue()).trim();
		// Non-blank text that yields no URL refuses to stop, so the cell stays in editing.
		if (text.length() > 0 && getCellEditorValue() == null)
			return false;
		return super.stopCellEditing();
	}
}
