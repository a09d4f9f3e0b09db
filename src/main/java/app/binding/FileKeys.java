package app.binding;

/**
 * Attribute keys of items edited as a file path.
 */
final class FileKeys {
	/**
	 * Item attribute holding the JFileChooser of the item; an item with one is edited in a file
	 * field.
	 */
	static final String CHOOSER = "FileOptionItem.chooser";

	/**
	 * Holds constants only; it is never instantiated.
	 */
	private FileKeys() {
	}
}
