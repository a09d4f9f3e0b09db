/*
 * Keeps named values in a map and reports each set or removal through a PropertyChangeSupport
 * whose event source is the owner given at construction. Listeners can hear every name or a single
 * name.
 */
package app.binding;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

/**
 * A map of named properties whose changes are reported to property change listeners, with the
 * owner as the event source.
 */
final class PropertyRegistry {
	private final Map values = new HashMap();
	private final PropertyChangeSupport support;

	PropertyRegistry(Object owner) {
		support = new PropertyChangeSupport(owner);
	}

	Object getProperty(String name) {
		return values.get(name);
	}

	void setProperty(String name, Object value) {
		// Put returns the previous value, or null for a new name, and this becomes the event's old
		// value. Setting an equal non-null value fires nothing.
		firePropertyChange(name, values.put(name, value), value);
	}

	void removeProperty(String name) {
		// Only a name present in the map fires, with the removed value as old and null as new.
		if (values.containsKey(name))
			firePropertyChange(name, values.remove(name), null);
	}

	void firePropertyChange(String name, Object oldValue, Object newValue) {
		support.firePropertyChange(name, oldValue, newValue);
	}

	void addChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	void removeChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	void addNamedListener(String name, PropertyChangeListener listener) {
		support.addPropertyChangeListener(name, listener);
	}

	void removeNamedListener(String name, PropertyChangeListener listener) {
		support.removePropertyChangeListener(name, listener);
	}
}
