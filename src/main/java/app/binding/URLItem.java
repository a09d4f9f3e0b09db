package app.binding;

import java.net.URL;

import javax.swing.table.TableCellEditor;

/**
 * Property that holds the java.net.URL data type, this class overrides the
 * standard ObjectItem to define the cell editor for URL instances in the
 * property bean editor dialog.
 */
class URLItem extends ObjectItem {

	/**
	 * The cell editor shared by all URL items.
	 */
	private static TableCellEditor nullEditor;

	static {
		// A single editor instance is shared by every URLItem.
		nullEditor = new UrlCellEditor();
	}

	/**
	 * Constructs an instance of this class.
	 * 
	 * @param key
	 *            the item key
	 * @param bean
	 *            the initial value
	 */
	public URLItem(String key, URL bean) {
		super(key, bean);
		setValueType(URL.class);
		setProperty(ComponentFactory.CELL_EDITOR, nullEditor);
	}

	/**
	 * Sets the object bean of this option.
	 * 
	 * @param value_
	 */
	public void setValue(Object value_) {
		// Null is accepted as a way to clear the value; any other non-URL value throws.
		if ((value_ instanceof URL) || value_ == null) {
			super.setValue(value_);
		} else {
			throw new IllegalArgumentException(
				"Argument type mismatch. Expected "
					+ URL.class.getName()
					+ " but was "
					+ value_.getClass().getName());
		}
	}

	/**
	 * @see app.binding.ObjectItem#getTypeName()
	 */
	public String getTypeName() {
		return "URL";
	}
}
