package app.binding;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Base of the editors of a single item: the item, the editor's properties and its value, enabled
 * and loading events. The item's vetoable listeners may refuse a change. The editor is attached to its item,
 * which hands it every new value.
 */
abstract class AbstractItemEditor implements ItemEditor, PropertyBean, ConfigurableEditor {
	/**
	 * The property that carries the value; a card panel switches on it too.
	 */
	static final String CARD_KEY = Flags.VALUE;

	/**
	 * Editor property that makes input required.
	 */
	static final String REQUIRED_KEY = "ItemEditor.required";

	final Flags item;

	/**
	 * The component that takes the input, such as a text field.
	 */
	JComponent component;

	final String valueProperty = Flags.VALUE;

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private final Map properties = new HashMap();
	private boolean autoCommit;
	private boolean autoAdopt = true;
	private boolean selectOnFocus;

	AbstractItemEditor(Flags item) {
		this.item = item;
		// This runs before any subclass constructor body, so subclass fields are still unset when
		// the item gets this editor.
		item.attach(this);
	}

	public Flags getItem() {
		return item;
	}

	/**
	 * The component placed in a table cell; the editor's own component unless a subclass wraps it.
	 */
	JComponent getEditorComponent() {
		return getComponent();
	}

	public abstract boolean isComponentEnabled();

	public abstract void setComponentEnabled(boolean enabled);

	public abstract void setLoading(boolean loading);

	/**
	 * Shows the item's value, or blank while the item's value is undefined.
	 */
	public void refresh() {
		// Loading is set first so a blank editor clears its text; the value is taken only once the
		// item has one.
		setLoading(item.isLoading());
		if (!item.isLoading())
			setValue(item.getValue());
	}

	/**
	 * Writes the shown value into the item; a blank editor leaves the item as it is.
	 */
	public void commit() {
		// A blank editor holds no value of its own, so the item keeps its value rather than taking
		// the editor's last one.
		if (!isLoading())
			item.setValue(getValue());
	}

	public void dispose() {
	}

	public boolean isRequired() {
		// Only Boolean.TRUE makes input required; a missing key or any other value does not.
		return Boolean.TRUE.equals(properties.get(REQUIRED_KEY));
	}

	/**
	 * With auto commit on, each value change goes to the item at once.
	 */
	public void setAutoCommit(boolean autoCommit) {
		this.autoCommit = autoCommit;
	}

	public boolean isAutoAdopt() {
		return autoAdopt;
	}

	/**
	 * Bindings switch the editor on and off through this; the item's own enabled state still counts.
	 */
	public void setAutoAdopt(boolean autoAdopt) {
		this.autoAdopt = autoAdopt;
		// Enabled only when both this flag and the item allow it; turning the flag on does not
		// enable an editor whose item is disabled.
		setComponentEnabled(autoAdopt && item.isEnabled());
	}

	public void setSelectTextOnFocusGained(boolean select) {
		setSelectOnFocus(select);
	}

	/**
	 * The enabled state, as the enable trackers read it.
	 */
	public boolean isEnabled() {
		return isComponentEnabled();
	}

	/**
	 * Whether the text is selected when the editor gains the focus.
	 */
	public boolean isSelectOnFocus() {
		return selectOnFocus;
	}

	public void setSelectOnFocus(boolean select) {
		selectOnFocus = select;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	/**
	 * Listeners of the key hear the change.
	 */
	public void setProperty(String key, Object value) {
		// put returns the previous value, which becomes the event's old value;
		// PropertyChangeSupport fires nothing when old and new are equal and non-null.
		changes.firePropertyChange(key, properties.put(key, value), value);
	}

	/**
	 * Takes the entries of a context map as editor properties.
	 */
	void setProperties(Map values) {
		// A null context leaves the properties as they are; entries replace earlier ones of the
		// same key without firing events.
		if (values != null)
			properties.putAll(values);
	}

	public void addNamedListener(String name, PropertyChangeListener listener) {
		changes.addPropertyChangeListener(name, listener);
	}

	public void removeNamedListener(String name, PropertyChangeListener listener) {
		changes.removePropertyChangeListener(name, listener);
	}

	/**
	 * Hears every change of the editor's properties.
	 */
	public void addListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	void fireValueChanged(Object oldValue, Object newValue) {
		// Listeners hear the change before the commit below, so at that moment the item still
		// holds its old value.
		changes.firePropertyChange(valueProperty, oldValue, newValue);
		if (autoCommit)
			commit();
	}

	void fireEnabledChanged(boolean oldValue, boolean newValue) {
		changes.firePropertyChange("enabled", oldValue, newValue);
	}

	void fireLoadingChanged(boolean oldValue, boolean newValue) {
		changes.firePropertyChange("loading", oldValue, newValue);
	}

	/**
	 * The item's vetoable listeners may refuse the change by throwing.
	 */
	void fireVetoableValueChange(String property, Object oldValue, Object newValue) throws PropertyVetoException {
		item.fireVetoableChange(property, oldValue, newValue);
	}
}
