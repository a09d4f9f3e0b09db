/*
 * Wraps an existing Swing component as an item editor whose value is the component itself.
 * setValue stores the new value on the item, swaps the held component and fires a change event.
 * The enabled state lives on the component, and the loading state is read from and written to the
 * item.
 */
package app.binding;

import javax.swing.JComponent;

final class ComponentOptionEditor extends AbstractItemEditor {
    private JComponent component;

    public ComponentOptionEditor(ComponentItem optionItem) {
        super(optionItem);
        this.component = optionItem.getComponent();
    }

    public Object getValue() {
        return this.component;
    }

    public void setValue(Object value) {
        Object oldValue = this.getValue();
        // Compares by reference, so a distinct but equal component still counts as a change and
        // replaces the held one.
        if (oldValue != value) {
            this.item.setValue(value);
            this.component = (JComponent)value;
            this.fireValueChanged(oldValue, value);
        }

    }

    public boolean isComponentEnabled() {
        return this.component.isEnabled();
    }

    public void setComponentEnabled(boolean b) {
        boolean oldValue = this.isComponentEnabled();
        if (oldValue != b) {
            this.component.setEnabled(b);
            // Reports the state re-read from the component, so the event carries what the
            // component actually ended up with.
            this.fireEnabledChanged(oldValue, this.isComponentEnabled());
        }

    }

    public boolean isLoading() {
        return this.item.isLoading();
    }

    public void setLoading(boolean b) {
        boolean oldValue = this.isLoading();
        if (oldValue != b) {
            this.item.setLoading(b);
            this.fireLoadingChanged(oldValue, b);
        }

    }

    public JComponent getComponent() {
        return this.component;
    }
}
