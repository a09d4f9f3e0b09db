/*
 * Calls the image cell editor's showPopup each time it runs.
 */
package app.binding;

class RefreshRunnable implements Runnable {
   private final ImagePopupCellEditor editor;

   RefreshRunnable(ImagePopupCellEditor outerThis) {
      this.editor = outerThis;
   }

   public void run() {
      this.editor.showPopup();
   }
}
