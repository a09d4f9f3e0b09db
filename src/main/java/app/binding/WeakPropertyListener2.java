/*
 * Holds the observer and the editor weakly, so this listener does not keep either one alive. On
 * each change it tests the condition against the observer and sets the editor's autoAdopt to the
 * result, inverted when negated.
 */
package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

final class WeakPropertyListener2 implements PropertyChangeListener {
    private final WeakReference sourceRef;

    private final WeakReference listenerRef;

    private final ConditionExpression condition;

    private final boolean negated;

    public WeakPropertyListener2(Observer client, ItemEditor source, ConditionExpression item, boolean negated) {
        this.listenerRef = new WeakReference(client);
        this.sourceRef = new WeakReference(source);
        this.condition = item;
        this.negated = negated;
    }

    @Override
	public void propertyChange(PropertyChangeEvent evt) {
        final ItemEditor source = (ItemEditor)this.sourceRef.get();

		if (source==null) {
			// the editor is gone, so this listener unregisters itself
			Object whom = evt.getSource();		
			if (whom instanceof PropertyBean) {
				((PropertyBean)whom).removeNamedListener("value", this);
			}
			return;
		}		

        // If only the observer has been collected, the event is ignored and the listener stays
        // registered.
        final Observer client = (Observer)this.listenerRef.get();
        
        if (client!=null) {
            evaluate(client, source);				
        }
    }

    public void evaluate(Observer client, ItemEditor source) {
        boolean oldValue = this.condition.test(client);
        
        source.setAutoAdopt(this.negated ? !oldValue : oldValue);
    }
}
