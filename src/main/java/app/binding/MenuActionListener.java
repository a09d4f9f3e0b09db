/*
 * Opens the colour editor's chooser, through showForEditor, on any action event.
 */
package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuActionListener implements ActionListener {
   private final ColorEditor editor;

   MenuActionListener(ColorEditor colorEditor) {
      this.editor = colorEditor;
   }

   public void actionPerformed(ActionEvent ae) {
      this.editor.showForEditor();
   }
}
