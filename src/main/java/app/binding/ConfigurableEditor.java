package app.binding;

/**
 * An editor with named properties, such as ItemEditor.fontName, that change how it shows values.
 */
interface ConfigurableEditor {
	Object getProperty(String key);

	/**
	 * Keys are plain strings, such as ItemEditor.FONT_NAME, which ComponentFactory.styleComponent
	 * reads.
	 */
	void setProperty(String key, Object value);
}
