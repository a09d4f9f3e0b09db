package app.diagram.layout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Property-change listener that cancels the editing session of an
 * {@link CellEditorMode} whenever a property change arrives.
 *
 * <p>If the editor holds a pending value and the old property value is a
 * {@link Graph2D}, the pending value is first released from that
 * graph and cleared.</p>
 */
class EditorCancelListener implements PropertyChangeListener {

	private final CellEditorMode editor;

	/**
	 * Creates a listener bound to the given editor.
	 *
	 * @param editor the editor this listener cancels on property changes
	 */
	EditorCancelListener(CellEditorMode editor) {
		this.editor = editor;
	}

	/**
	 * Cancels editing whenever a property change is observed, releasing
	 * the editor's pending value from the old graph first.
	 *
	 * @param event the property-change notification
	 */
	public void propertyChange(PropertyChangeEvent event) {
		// Release happens only when the old value really is a graph; otherwise the pending value
		// is kept.
		if ((CellEditorMode.pendingValue(editor) != null) &&
				(event.getOldValue() instanceof Graph2D)) {
			Graph2D graph = (Graph2D)event.getOldValue();
			// The pending value is released from the old graph before it is cleared, so the old
			// graph stops holding it.
			graph.release(CellEditorMode.pendingValue(editor));
			CellEditorMode.setPendingValue(editor, null);
		}
		// Editing is cancelled on every property change, whatever its name.
		editor.cancelEditing();
	}
}
