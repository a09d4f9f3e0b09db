package app.binding;

/**
 * Creates the editors and renderers of option items; the keys name the item attributes that
 * override them.
 */
public class ComponentFactory {
	/**
	 * Item attribute holding the table cell editor of the item.
	 */
	public static final String CELL_EDITOR = "ComponentFactory.cellEditor";

	/**
	 * Item attribute holding the table cell renderer of the item.
	 */
	public static final String CELL_RENDERER = "ComponentFactory.cellRenderer";
}
