package app.diagram.layout;

import app.reflect.NodeCursor2;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.AbstractAction;
import layout.RouteUtil;

/**
 * Action that copies the current selection through its
 * {@link ClipboardController}.
 *
 * <p>When fired, the action delegates to
 * {@link ClipboardController#copy(Graph2D, NodeCursor2)} with the
 * selected nodes of the current graph, then stores a paste location
 * derived from the selection bounds under {@code PASTE_LOCATION} on the
 * controller&rsquo;s paste action.</p>
 */
final class CopyAction extends AbstractAction implements PropertyChangeListener {

	/** Owning controller. */
	private final ClipboardController controller;

	/**
	 * Creates a copy action bound to {@code controller}.
	 */
	CopyAction(ClipboardController controller) {
		super("Copy");
		this.controller = controller;
		// The starting state comes from the selection at construction; later changes arrive by
		// propertyChange.
		setEnabled(!controller.isSelectionEmpty());
		controller.addListener(this);
	}

	/**
	 * Copies the current selection and stores the top-left corner of the
	 * selection bounds for the paste action.
	 */
	public void actionPerformed(ActionEvent event) {
		Graph2D graph = controller.currentGraph();
		graph.beginCopy();
		NodeCursor2 cursor = graph.selectedNodes();
		controller.copy(graph, cursor);
		Rectangle2D bounds = RouteUtil.bounds(graph, cursor);
		// The paste point is derived from the selection's top-left corner.
		controller.pasteAction().putValue("PASTE_LOCATION", controller.pasteLocation(bounds.getX(), bounds.getY()));
		graph.endCopy();
		graph.flush();
	}

	/**
	 * Disables the action when the selection becomes empty and enables it
	 * otherwise.
	 *
	 * @param event the change notification
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName().equals("selectionEmpty")) {
			// Any value other than false, including true, disables the action.
			setEnabled(event.getNewValue().equals(Boolean.FALSE));
		}
	}
}
