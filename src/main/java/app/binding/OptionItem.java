package app.binding;

/**
 * An item whose value is an icon: an IconValue, an Icon or the URL of an image. The choices come
 * from its icon library; attributes allow browsing for a file and choosing no icon.
 */
public class OptionItem extends ObjectItem {
	public static final String ALLOW_BROWSE = "IconOptionItem.ALLOW_BROWSE";
	public static final String ALLOW_EMPTY_ICON = "IconOptionItem.ALLOW_EMPTY_ICON";

	/**
	 * Attribute holding the value chosen as "no icon".
	 */
	public static final String EMPTY_ICON_VALUE = "IconOptionItem.EMPTY_ICON_VALUE";

	private final IconLibrary library;

	public OptionItem(String name, Object value, IconLibrary library) {
		super(name, value);
		this.library = library;
		// Browsing for a file and choosing no icon are allowed until these attributes are changed.
		setProperty(ALLOW_BROWSE, Boolean.TRUE);
		setProperty(ALLOW_EMPTY_ICON, Boolean.TRUE);
	}

	public String getTypeName() {
		return "Icon";
	}

	public IconLibrary getIconLibrary() {
		return library;
	}
}
