package app.binding;

/**
 * Editor of a single item.
 */
public interface ItemEditor extends Observer {

	/**
	 * ComponentFactory.AUTO_COMMIT property value.
	 */
	public static final String AUTO_COMMIT = "ItemEditor.autoCommit";

	/**
	 * Indicates that the editor should add its listener to the created
	 * property editors for automatic value apply. The value is Boolean.TRUE or
	 * Boolean.FALSE. The inner boolean state value can be modified
	 * programatically via the setAutoAdopt(boolean) method.
	 * 
	 * @see #setAutoAdopt(boolean)
	 */
	public static final String AUTO_ADOPT = "ItemEditor.autoAdopt";

    /**
     * Selects the inner text component content on focus gained.
     */
	public static final String SELECT_TEXT_ON_FOCUS_GAINED = "ItemEditor.selectTextOnFocusGained";

	/**
	 * Property key for the editor font name.
	 */
	public static final String FONT_NAME = "ItemEditor.fontName";

	/**
	 * Returns the associated item.
	 * 
	 * @return the associated item.
	 */
	Flags getItem();

	/**
	 * Get a flag indicating whether input to this editor is required.
	 * 
	 * @return if input is required.
	 */
	boolean isRequired();

	/**
	 * If ItemEditors is an TextField, this method allow the editor performs
	 * delayed property notifications instead.
	 * 
	 * @param autoCommit
	 *            <code>true</code> if must delay property change events
	 *            <code>false</code> otherwise.
	 */
	void setAutoCommit(boolean autoCommit);

	/**
	 * Returns the auto adopt state of this editor.
	 */
	boolean isAutoAdopt();

	/**
	 * @param autoSelectText
	 *            TRUE if the text in the text component should to be auto
	 *            selected when focus is gained.
	 */
	void setSelectTextOnFocusGained(boolean autoSelectText);

	/**
	 * Returns the bean object of this option.
	 * 
	 * @return bean object of this option.
	 */
	Object getValue();
	/**
	 * Sets the editor value.
	 */
	void setValue(Object value);

	/**
	 * Whether the editor is enabled.
	 */
	boolean isEnabled();

	/**
	 * @param autoAdopt
	 */
	void setAutoAdopt(boolean autoAdopt);

	/**
	 * Whether the text is selected when the editor gains the focus.
	 */
	boolean isSelectOnFocus();

	void setSelectOnFocus(boolean select);

	/**
	 * Whether the value is undefined and shown blank.
	 */
	boolean isLoading();

	/**
	 * Whether the editor's component takes input.
	 */
	boolean isComponentEnabled();

}
