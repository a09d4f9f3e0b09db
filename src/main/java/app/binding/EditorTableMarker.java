package app.binding;

import javax.swing.JComponent;

/**
 * Marks a component as the one a colour item is being edited in; stored as a client property of
 * the component.
 */
final class EditorTableMarker {
	/**
	 * Both fields are final, so a marker stays tied to one item and one component.
	 */
	final Flags item;
	final JComponent component;

	EditorTableMarker(Flags item, JComponent component) {
		this.item = item;
		this.component = component;
	}
}
