package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enter in the cell's text field ends the edit.
 */
final class TextFieldListener implements ActionListener {
	private final TextCellEditor editor;

	TextFieldListener(TextCellEditor editor, ComponentFactory factory) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		// If the editor refuses the value, stopCellEditing returns false and editing goes on.
		editor.stopCellEditing();
	}
}
