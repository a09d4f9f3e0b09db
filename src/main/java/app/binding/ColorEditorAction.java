package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enter in the colour cell's text field ends the edit.
 */
final class ColorEditorAction implements ActionListener {
	private final ColorCellEditor editor;

	ColorEditorAction(ColorCellEditor editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		// Ends the edit through the editor's own stopEditing; this action keeps no state of its
		// own.
		ColorCellEditor.stopEditing(editor);
	}
}
