package app.binding;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the option items: a named value of a given type, a bag of attributes, property change
 * and vetoable change events, and the editors attached to the item.
 */
public abstract class Flags implements ChangeSource, PropertyBean {
	/**
	 * Name of the value property in change events.
	 */
	public static final String VALUE = "value";

	/**
	 * Attribute holding the collection of groups the item is registered with.
	 */
	public static final String OWNERS_PROPERTY = "OptionItem.owners";

	/**
	 * Attribute holding the item's label.
	 */
	public static final String LABEL_PROPERTY = "OptionItem.label";

	/**
	 * Attribute that disables the item's editors when it holds Boolean.FALSE.
	 */
	public static final String ENABLED_PROPERTY = "OptionItem.enabled";

	/**
	 * Attribute that makes the item read-only when it holds Boolean.FALSE.
	 */
	public static final String EDITABLE_PROPERTY = "OptionItem.editable";

	/**
	 * Stands for "no value" in value lists, where null can't be an entry; compared by identity.
	 */
	public static final Object NULL_VALUE = new Object();

	/**
	 * Colour shown for a colour value that isn't set.
	 */
	public static final Color defaultColor = Color.black;

	static final boolean flag = false;
	static final boolean active = false;
	static final boolean debug = false;
	static final boolean SKIP_CHECKS = false;

	private final String name;
	private Class valueType;
	/**
	 * Attributes and their change listeners share one registry, so setting an attribute notifies
	 * the listeners of its key.
	 */
	private final PropertyRegistry properties = new PropertyRegistry(this);
	private final VetoableChangeSupport vetoes = new VetoableChangeSupport(this);
	/**
	 * The attached editors; attach keeps out duplicates.
	 */
	private final List editors = new ArrayList();
	private boolean loading;

	/**
	 * The value type is Object unless given here; setValueType can still change it later.
	 */
	protected Flags(Class valueType, String name) {
		this.valueType = valueType;
		this.name = name;
	}

	protected Flags(String name) {
		this(Object.class, name);
	}

	public String getName() {
		return name;
	}

	public abstract String getTypeName();

	public abstract Object getValue();

	public abstract void setValue(Object value);

	public abstract void resetValue();

	/**
	 * The label attribute, or the name when there is none.
	 */
	public String getLabel() {
		Object label = getProperty(LABEL_PROPERTY);
		// A label that isn't a String is ignored, and the name is used instead.
		return (label instanceof String) ? (String) label : name;
	}

	/**
	 * The key of the item's texts: the label attribute, a dot and the name, or just the name.
	 */
	public String getKey() {
		Object label = getProperty(LABEL_PROPERTY);
		// An empty label also gives just the name; label "dialog" with name "size" gives
		// "dialog.size".
		return (label instanceof String && ((String) label).length() > 0) ? label + "." + name : name;
	}

	public boolean isEnabled() {
		// Only an explicit Boolean.FALSE disables the item; an unset attribute leaves it enabled.
		// isEditable follows the same rule.
		return !Boolean.FALSE.equals(getProperty(ENABLED_PROPERTY));
	}

	public boolean isEditable() {
		return !Boolean.FALSE.equals(getProperty(EDITABLE_PROPERTY));
	}

	/**
	 * Whether the value is undefined, as for a value still being loaded; editors then show blank.
	 */
	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		boolean old = this.loading;
		this.loading = loading;
		// The event carries the previous state as its old value.
		firePropertyChange("loading", Boolean.valueOf(old), Boolean.valueOf(loading));
	}

	public Class getValueType() {
		return valueType;
	}

	public void setValueType(Class valueType) {
		// Changing the value type fires no event.
		this.valueType = valueType;
	}

	public Object getProperty(String key) {
		return properties.getProperty(key);
	}

	/**
	 * Other names for getProperty; all of them read the same attributes.
	 */
	public Object get(String key) {
		return getProperty(key);
	}

	public Object getAttribute(String key) {
		return getProperty(key);
	}

	/**
	 * Listeners of the key hear the change.
	 */
	public void setProperty(String key, Object value) {
		properties.setProperty(key, value);
	}

	public void removeProperty(String key) {
		properties.removeProperty(key);
	}

	/**
	 * Editors attached here are given the item's value by notifyEditors; an editor is attached
	 * once.
	 */
	public void attach(ItemEditor editor) {
		// contains compares with equals, so an editor equal to one already attached is not added
		// again.
		if (!editors.contains(editor))
			editors.add(editor);
	}

	public void detach(ItemEditor editor) {
		editors.remove(editor);
	}

	protected void notifyEditors(Object value) {
		// Iterates over a copy, so an editor may attach or detach during setValue without breaking
		// the loop; the change counts from the next call.
		for (Iterator i = new ArrayList(editors).iterator(); i.hasNext();)
			((ItemEditor) i.next()).setValue(value);
	}

	protected void firePropertyChange(String key, Object oldValue, Object newValue) {
		properties.firePropertyChange(key, oldValue, newValue);
	}

	/**
	 * Any vetoable listener may refuse the change by throwing.
	 */
	protected void fireVetoableChange(String key, Object oldValue, Object newValue) throws PropertyVetoException {
		// When a listener vetoes, VetoableChangeSupport tells the listeners already asked that the
		// change is reverted, then throws. Change the value only after this returns.
		vetoes.fireVetoableChange(key, oldValue, newValue);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		properties.addChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		properties.removeChangeListener(l);
	}

	public void addPropertyChangeListener(String key, PropertyChangeListener l) {
		properties.addNamedListener(key, l);
	}

	public void removePropertyChangeListener(String key, PropertyChangeListener l) {
		properties.removeNamedListener(key, l);
	}

	/**
	 * The same as addPropertyChangeListener with a key.
	 */
	public void addNamedListener(String key, PropertyChangeListener l) {
		addPropertyChangeListener(key, l);
	}

	public void removeNamedListener(String key, PropertyChangeListener l) {
		removePropertyChangeListener(key, l);
	}

	public void addVetoableChangeListener(VetoableChangeListener l) {
		vetoes.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l) {
		vetoes.removeVetoableChangeListener(l);
	}

	public void addVetoableChangeListener(String key, VetoableChangeListener l) {
		vetoes.addVetoableChangeListener(key, l);
	}

	public void removeVetoableChangeListener(String key, VetoableChangeListener l) {
		vetoes.removeVetoableChangeListener(key, l);
	}
}
