package app.diagram.layout;

import app.reflect.GraphEvent;
import app.reflect.GraphListener2;

/**
 * Graph-event listener that resets an {@link CellEditorMode} when an event
 * of type 5 concerns the subject of the editor's current target.
 */
class GraphChangeListener2 implements GraphListener2 {

	private final CellEditorMode editor;

	/**
	 * Creates a listener bound to the given editor.
	 *
	 * @param editor the editor this listener resets
	 */
	GraphChangeListener2(CellEditorMode editor) {
		this.editor = editor;
	}

	/**
	 * Resets the editor if the event has type 5 and its object equals the
	 * subject of the editor's current target.
	 *
	 * @param event the graph event to inspect
	 */
	public void onGraphEvent(GraphEvent event) {
		int eventType = event.getType();
		if (eventType == 5) {
			// Throws if the event object is null.
			if (event.getEntity().equals(CellEditorMode.currentTarget(editor).getSubject())) {
				CellEditorMode.reset(editor);
			}
		}
	}
}
