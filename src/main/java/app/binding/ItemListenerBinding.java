/*
 * Keeps a bound component's combo box listeners in step with its item-listener property: on each
 * change the old listener is removed and the new one added.
 */
package app.binding;

import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;

final class ItemListenerBinding extends WeakPropertyListener {
    public ItemListenerBinding(BoundComponent owner) {
        super(BindingKind.ITEM_LISTENER, owner);
    }

    @Override
	void handle(BoundComponent source, PropertyChangeEvent evt) {
        // Changes that arrive while the component is unbound are ignored.
        if (source.isBound()) {
            ItemListener oldValue = (ItemListener)evt.getOldValue();
            if (oldValue != null) {
                BoundComponent.getComboBox(source).removeItemListener(oldValue);
            }
            ItemListener newValue = (ItemListener)evt.getNewValue();
            if (newValue != null) {
                BoundComponent.getComboBox(source).addItemListener(newValue);
            }
        }
    }

}
