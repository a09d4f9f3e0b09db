package app.binding;

import javax.swing.JPopupMenu;

/**
 * Hears a value picked from a popup menu, or the popup closed without a pick.
 */
interface PopupMenuHandler {
  void commitSelection(JPopupMenu menu, Object value);

  void cancelSelection();
}
