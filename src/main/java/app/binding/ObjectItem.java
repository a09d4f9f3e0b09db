package app.binding;

import java.beans.PropertyVetoException;

/**
 * An item that holds an arbitrary object value together with its default value.
 */
public class ObjectItem extends Flags implements ValueHolder {

	Object value;
	Object defaultValue;

	/**
	 * Constructs an instance of this class.
	 * 
	 * @param name
	 *            the item name
	 * @param defaultValue_
	 *            the initial and default value
	 */
	public ObjectItem(String name, Object defaultValue_) {
		super(Object.class, name);
		value = defaultValue_;
		defaultValue = defaultValue_;
	}

	/**
	 * Returns the type name of this data object. The type is dependent on the
	 * of the concrete subclass. This implementation returns <b>Object</b>
	 * 
	 * @return the type name of this data object.
	 */
    public String getTypeName() {
        return "Object";
    }

	/**
	 * Returns the object bean hold by this instance.
	 * @return the object bean hold by this instance.
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Sets the inner value object.
	 * 
	 * @param value_
	 *            value object
	 */	
    public void setValue(Object value_) {
        Object oValue = value;
        // Setting an equal value does nothing: no veto check and no events.
        if (!Values.differs(oValue,value_)) {
            return;
        }
        try {
            fireVetoableChange(VALUE, oValue, value_);
        } catch (PropertyVetoException ex) {
            // After a veto the editors are pushed the old value so they drop the rejected input.
            notifyEditors(oValue);
            return;
        }
        value = value_;
        // property changed
        firePropertyChange(VALUE, oValue, value);
        // Listeners see the new value before the editors are refreshed.
        notifyEditors(value);
    }

    public void resetValue() {
    	Object old = value;
    	// Reset fires no vetoable change, so it cannot be vetoed.
    	if (Values.differs(old,defaultValue)) {
            value = defaultValue;
            firePropertyChange(VALUE, old, value);
            notifyEditors(value);
    	}
    }


    public Object getDefaultValue() {
        return defaultValue;
    }

}
