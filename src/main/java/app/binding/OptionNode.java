package app.binding;

import java.beans.PropertyChangeListener;

/**
 * A row of the option table: a group of items or a single item. Listeners of a node hear its
 * changes, and a group passes on the changes of its rows.
 */
interface OptionNode {
	/**
	 * A group holds rows below it and is never edited itself.
	 */
	boolean isGroup();

	boolean isEditable();

	void addListener(PropertyChangeListener listener);

	void removeListener(PropertyChangeListener listener);
}
