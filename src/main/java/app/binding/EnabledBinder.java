package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * A property change listener
 * which links a component enabled property
 * to property values observed from an item editor.
 * Provides a client-side bean binding implementation.
 */
final class EnabledBinder
implements PropertyChangeListener {
    private final JComponent component;

    /**
     * Constructs the binder instance.
     *
     * @param component the component to configure for enable status
     */
    public EnabledBinder(JComponent component) {
        this.component = component;
    }

    /**
     * Updates activation status when an enabled property value changes.
     *
     * @param event event instance
     */
    public void propertyChange(PropertyChangeEvent event) {
        // The new value must be a Boolean: null throws NullPointerException on unboxing, and
        // another type throws ClassCastException.
        this.component.setEnabled((Boolean)event.getNewValue());
    }
}
