/*
 * On each action from the check box, and only while enabled is true, copies the box's current
 * selection to the label's enabled state and to the editor's auto-adopt setting.
 */
package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Enables a label and sets the editor's auto-adopt state from the selection
 * of a check box.
 */
final class CheckBoxEnabler
implements ActionListener {
    /**
     * Set true by the constructor; while false, actionPerformed ignores every event.
     */
    boolean enabled;
    private final SwitchRow switchRow;
    private final JLabel label;
    private final JCheckBox checkBox;
    private final ItemEditor editor;

    CheckBoxEnabler(SwitchRow row, JLabel label, JCheckBox checkBox, ItemEditor editor) {
        this.switchRow = row;
        this.label = label;
        this.checkBox = checkBox;
        this.editor = editor;
        this.enabled = true;
    }

    public void actionPerformed(ActionEvent event) {
        if (this.enabled) {
            this.label.setEnabled(this.checkBox.isSelected());
            this.editor.setAutoAdopt(this.checkBox.isSelected());
        }
    }
}
