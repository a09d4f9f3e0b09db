package app.binding;

import java.beans.PropertyChangeListener;

/**
 * An object whose named properties can be observed one name at a time.
 */
public interface PropertyBean {
	/**
	 * The listener hears only changes of the named property.
	 */
	void addNamedListener(String name, PropertyChangeListener listener);

	void removeNamedListener(String name, PropertyChangeListener listener);
}
