package app.diagram.layout;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

/**
 * Drag-source listener that clears the active reference of its
 * {@link DataFlavors} once a drag ends.
 */
class DragEndListener extends DragSourceAdapter {

	private final DataFlavors controller;

	/**
	 * Creates a listener bound to the given controller.
	 *
	 * @param controller the drag controller this listener belongs to
	 */
	DragEndListener(DataFlavors controller) {
		this.controller = controller;
	}

	/**
	 * Clears the active-drag reference once the drag has ended.
	 *
	 * @param event the drop / cancel event delivered by AWT
	 */
	public void dragDropEnd(DragSourceDropEvent event) {
		// Runs on drop and on cancel alike.
		DataFlavors.setActive(controller, null);
	}
}
