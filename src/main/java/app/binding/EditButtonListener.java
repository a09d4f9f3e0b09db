/*
 * Connects a button's action to the held ItemCellEditor, calling showEditorDialog for every event
 * without reading the event.
 */
package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the editor dialog of the cell.
 */
final class EditButtonListener implements ActionListener {
	private final ItemCellEditor editor;

	EditButtonListener(ItemCellEditor editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.showEditorDialog();
	}
}
