package app.binding;

import javax.swing.JComponent;

/**
 * A read-only item that holds a Swing component.
 */
public class ComponentItem extends Flags{

	JComponent component;

	/**
	 * Constructs an instance of this class.
	 * 
	 * @param key_
	 *            the item key
	 * @param comp
	 *            the held component
	 */
	public ComponentItem(String key_, JComponent comp) {
		super(key_);
		component = comp;
	}

	/**
	 * Returns the type name of this data object. This implementation returns
	 * <b>Component</b>
	 * 
	 * @return the type name of this data object.
	 */
	public String getTypeName() {
		return "Component";
	}

	/**
	 * Returns the object bean hold by this instance.
	 * 
	 * @return the object bean hold by this instance.
	 */
	public Object getValue() {
		return component;
	}

	/**
	 * Writes are ignored, so the held component is fixed at construction.
	 */
	public void setValue(Object value_) {
		//readonly
	}

	/**
	 * Overrides superclass result.
	 * 
	 * @return boolean TRUE.
	 */
	public boolean isEditable() {
		// This returns true even though setValue ignores writes.
		return true;
	}

	/**
	 * Use this method to restore the Item initial object.
	 */
	public void resetValue() {
		// not used
	}

	public JComponent getComponent(){
		return component;
	}

}
