package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Action listener for <i>OK</i> button event which the user clicks after
 * editing a particular value in the dialog window. The listener instance
 * retrieves the value from the item editor and notifies the cell editor.
 */
class EditorDialogOkListener
implements ActionListener {
    private final ItemEditor itemEditor;
    private final JDialog dialog;
    private final ItemCellEditor cellEditor;

    /**
     * Constructs an action listener for the <i>OK</i> button used
     * to finish editing an object using a dialog window.
     *
     * @param cellEditor user interface editor to use for table cell
     * @param itemEditor user interface editor for item values
     * @param dialog dialog window to close
     */
    EditorDialogOkListener(ItemCellEditor cellEditor, ItemEditor itemEditor, JDialog dialog) {
        this.cellEditor = cellEditor;
        this.itemEditor = itemEditor;
        this.dialog = dialog;
    }

    /**
     * Invoked when the user presses the OK button.
     *
     * @param event event instance
     */
    public void actionPerformed(ActionEvent event) {
        // A value rejected by passesFilter leaves the dialog open and editing in progress.
        Object value = this.itemEditor.getValue();
        if (this.cellEditor.passesFilter(value)) {
            // The value is stored before stopCellEditing, so the table receives the new value when
            // editing ends.
            this.cellEditor.setValue(value);
            this.dialog.setVisible(false);
            this.dialog.dispose();
            this.cellEditor.stopCellEditing();
            // Focus returns to the table only after the dialog has been hidden and disposed.
            ItemCellEditor.focusTableFor(this.cellEditor);
        }
    }
}
