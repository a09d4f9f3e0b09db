/*
 * Pushes a new item array from an items property change into a bound component, keeping its
 * previous selection.
 */
package app.binding;

import java.beans.PropertyChangeEvent;

final class SelectionSyncListener extends WeakPropertyListener {

  public SelectionSyncListener(BoundComponent owner) {
    super(BindingKind.ITEMS, owner);
  }

  void handle(BoundComponent list, PropertyChangeEvent pe) {
    if (!list.isBound()) {
      return;
    }
    // Captured before setItems, which may reset the selection.
    Object previousSelected = list.getSelection().getValue();
    Object[] newItems = (Object[]) pe.getNewValue();
    list.setItems(newItems);
    list.setSelectedValue(previousSelected);
  }
}
