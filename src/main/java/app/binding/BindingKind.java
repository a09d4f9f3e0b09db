package app.binding;

/**
 * An item whose value is one of a list of choices, kept in its ITEMS attribute. Its attributes may
 * also give the renderer of the choices and an item listener of the choice box.
 */
public class BindingKind extends ObjectItem {
	/**
	 * Attribute holding the Object[] of choices.
	 */
	public static final String ITEMS = "EnumOptionItem.items";

	/**
	 * Attribute holding the ListCellRenderer of the choices.
	 */
	public static final String RENDERER = "EnumOptionItem.renderer";

	/**
	 * Attribute holding an ItemListener of the choice box.
	 */
	public static final String ITEM_LISTENER = "EnumOptionItem.itemListener";

	/**
	 * Attribute holding the TableCellRenderer of the value in the option table.
	 */
	public static final String TABLE_RENDERER_KEY = "EnumOptionItem.tableRenderer";

	/**
	 * Attribute that, when Boolean.TRUE, has the choices edited in radio buttons rather than a
	 * choice box.
	 */
	public static final String RADIO_BUTTONS_KEY = "EnumOptionItem.radioButtons";

	public BindingKind(String name, Object value, Object[] items) {
		super(name, value);
		// A null array is stored too; getItems then returns null, and the combo box editor shows
		// no choices.
		setProperty(ITEMS, items);
	}

	public String getTypeName() {
		return "Enum";
	}

	public Object[] getItems() {
		// A value under ITEMS that is not an Object[] throws ClassCastException.
		return (Object[]) getProperty(ITEMS);
	}
}
