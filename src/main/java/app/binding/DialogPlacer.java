package app.binding;

import java.awt.Component;

import javax.swing.JDialog;

/**
 * Places a dialog relative to another component.
 */
interface DialogPlacer {
   /**
    * Called with the anchor component and the dialog to position.
    */
   void place(Component relativeTo, JDialog dialog);

}
