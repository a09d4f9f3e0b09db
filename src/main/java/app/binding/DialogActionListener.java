/*
 * Turns the dialog's action commands into calls on the host. OK validates, commits the editor,
 * marks the dialog accepted and closes it. Cancel closes, Reset reverts the editor, and Apply
 * commits valid input without closing. Unknown commands change nothing except clearing accepted.
 */
package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener implements ActionListener {
   private final Observer editor;
   private final BindingHost host;

   DialogActionListener(BindingHost configDialog, Observer revertableEditorComponent) {
      this.host = configDialog;
      this.editor = revertableEditorComponent;
   }

   public void actionPerformed(ActionEvent ae) {
      boolean debugMode = Flags.debug;
      // Cleared on every action, so only a completed OK leaves accepted true.
      this.host.accepted = false;
      String action = ae.getActionCommand();
      if ("OK_ACTION".equals(action)) {
         // Invalid input keeps the dialog open, with nothing committed.
         if (!this.host.isInputValid()) {
            return;
         }

         this.host.commit(this.editor);
         this.host.accepted = true;
         this.host.close();
         if (!debugMode) {
            return;
         }
      }

      if ("CANCEL_ACTION".equals(action)) {
         this.host.close();
         if (!debugMode) {
            return;
         }
      }

      if ("RESET_ACTION".equals(action)) {
         this.host.reset(this.editor);
         if (!debugMode) {
            return;
         }
      }

      // Apply leaves the dialog open and accepted false.
      if ("APPLY_ACTION".equals(action) && this.host.isInputValid()) {
         this.host.commit(this.editor);
      }

   }
}
