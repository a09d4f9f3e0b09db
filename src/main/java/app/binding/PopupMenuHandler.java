package app.binding;

import javax.swing.JPopupMenu;

/**
 * Fills a popup menu for a value and clears its state.
 */
interface PopupMenuHandler {
  void populateMenu(JPopupMenu menu, Object value);

  void reset();
}
