/*
 * Closes an edit dialog when fired: the dialog is hidden and disposed before the cell edit is
 * cancelled, and focus then goes back to the editor's table.
 */
package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class CancelEditAction
  implements ActionListener
{
  private final JDialog dialog;
  private final ItemCellEditor editor;

  CancelEditAction(ItemCellEditor editor, JDialog dialog) {
    this.editor = editor;
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    this.dialog.setVisible(false);
    this.dialog.dispose();
    this.editor.cancelCellEditing();
    ItemCellEditor.focusTableFor(this.editor);
  }
}
