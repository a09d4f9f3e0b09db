package app.binding;

/**
 * Where an option panel shows the description of the selected item.
 */
public enum PanelLayout {
	/**
	 * Each constant names a placement of the description beside the table.
	 */
	AUTO, TABLE_ONLY, INFO_ABOVE, INFO_BESIDE, INFO_ABOVE_SPLIT
}
