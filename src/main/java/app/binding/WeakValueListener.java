package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

/**
 * Sets an editor's auto-adopt state from whether a new property value differs
 * from a reference value. The editor is held weakly; once it is gone, the
 * listener removes itself from the event source.
 */
final class WeakValueListener
implements PropertyChangeListener {
    /**
     * Held weakly so this listener does not keep the editor alive; once the editor is collected
     * the listener detaches itself.
     */
    private final WeakReference editorRef;
    private final Object value;
    private final boolean invert;

    public WeakValueListener(ItemEditor editor, Object value, boolean invert) {
        this.editorRef = new WeakReference(editor);
        this.value = value;
        this.invert = invert;
    }

    /**
     * With the editor gone, only a PropertyBean source is detached; a source of any other type
     * leaves the listener registered and returns.
     */
    public void propertyChange(PropertyChangeEvent event) {
        ItemEditor editor = (ItemEditor)editorRef.get();
        if (editor == null) {
            Object eventSource = event.getSource();
            if (!(eventSource instanceof PropertyBean))
                return;
            PropertyBean source = (PropertyBean)eventSource;
            source.removeNamedListener("value", (PropertyChangeListener)this);
            if (!Flags.active)
                return;
        }
        // Auto-adopt is on when the new value differs from the reference value, and invert flips
        // it; for example, equal values with invert true turn it on.
        boolean adopt = this.notEqual(event.getNewValue(), this.value);
        editor.setAutoAdopt(this.invert ? !adopt : adopt);
    }

    private boolean notEqual(Object key, Object value) {
        return Values.differs(key, value);
    }
}
