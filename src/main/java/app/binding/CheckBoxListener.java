package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reports a click on the check box as a value change of its editor; the value is then defined.
 */
final class CheckBoxListener implements ActionListener {
	private final CheckBoxOptionItem editor;

	CheckBoxListener(CheckBoxOptionItem editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		boolean selected = CheckBoxOptionItem.checkBoxOf(editor).isSelected();
		// Loading is cleared before the event, so listeners see a defined value.
		editor.setLoading(false);
		// The old value is taken as the opposite of the new one, since a click always toggles.
		editor.fireValueChanged(Values.boxBoolean(!selected), Values.boxBoolean(selected));
	}
}
