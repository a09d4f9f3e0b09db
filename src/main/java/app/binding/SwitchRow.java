package app.binding;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * A form row whose check box switches its editor on and off; the box follows the editor's enabled
 * state when something else changes it.
 */
final class SwitchRow {
	final JCheckBox checkBox = new JCheckBox();
	final JLabel label;
	final ItemEditor editor;

	SwitchRow(JLabel label, ItemEditor editor) {
		this.label = label;
		this.editor = editor;
		// One enabler serves both the check box clicks and the enabled-state listener.
		CheckBoxEnabler enabler = new CheckBoxEnabler(this, label, checkBox, editor);
		checkBox.addActionListener(enabler);
		// Only a PropertyBean editor reports enabled changes. For other editors the box follows
		// its own clicks only.
		if (editor instanceof PropertyBean)
			((PropertyBean) editor).addNamedListener("enabled", new SwitchSyncListener(this, enabler, checkBox, editor));
		// The box and label start from the editor's current enabled state.
		checkBox.setSelected(editor.isEnabled());
		label.setEnabled(editor.isEnabled());
	}
}
