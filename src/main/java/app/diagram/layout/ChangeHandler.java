package app.diagram.layout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.SwingUtilities;

/**
 * On a property change, any previous Selection releases the controller's current selection, which
 * is then cleared before a refresh.
 * The controller then hands the gesture back to its parent mode, later on the event thread.
 */
class ChangeHandler implements PropertyChangeListener {

	private final EditController controller;

	ChangeHandler(EditController controller) {
		this.controller = controller;
	}

	public void propertyChange(PropertyChangeEvent event) {
		if (EditController.selectionOf(this.controller) != null
				&& event.getOldValue() instanceof Graph2D) {
			((Graph2D) event.getOldValue())
					.release(EditController.selectionOf(this.controller));
			EditController.setSelection(this.controller, null);
			// The edge being drawn is gone: the parent mode gets the gesture back once this change is through.
			EditController.setPendingTask(this.controller, new ReactivateTask(this));
			SwingUtilities.invokeLater(EditController.pendingTask(this.controller));
		}
		// A refresh happens on every change, even when no selection was released.
		this.controller.refresh();
	}

	static EditController owner(ChangeHandler handler) {
		return handler.controller;
	}
}
