package app.diagram.layout;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * Action that asks its {@link NavigationController} to navigate in mode
 * {@code 2} at the point derived from the triggering event.
 */
class NavigateAction extends AbstractAction {

	/** Owning navigation controller. */
	private final NavigationController controller;

	/**
	 * Creates a navigate action bound to {@code controller} with the
	 * given display name.
	 */
	NavigateAction(NavigationController controller, String name) {
		super(name);
		this.controller = controller;
	}

	/**
	 * Navigates at the point derived from the event.
	 */
	public void actionPerformed(ActionEvent event) {
		// Mode two is fixed for this action; the point comes from the controller.
		controller.navigate((byte) 2, controller.pointOf(event));
	}
}
