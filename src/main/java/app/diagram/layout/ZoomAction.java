package app.diagram.layout;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * Action that doubles the zoom of its {@link NavigationComponent}.
 *
 * <p>Each invocation reads the controller&rsquo;s current zoom, doubles
 * it, and passes the new value to {@link NavigationComponent#setZoom}.</p>
 */
class ZoomAction extends AbstractAction {

	/** Owning zoom controller. */
	private final NavigationComponent controller;

	/**
	 * Creates a zoom-in action bound to {@code controller} with the given
	 * display name.
	 */
	ZoomAction(NavigationComponent controller, String name) {
		super(name);
		this.controller = controller;
	}

	/**
	 * Doubles the zoom factor.
	 */
	public void actionPerformed(ActionEvent event) {
		// Each call doubles the zoom; any limit is left to setZoom.
		controller.setZoom(controller.getZoom() * 2);
	}
}
