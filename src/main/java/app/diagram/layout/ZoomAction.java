package app.diagram.layout;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * Action that doubles the zoom of its {@link ZoomController}.
 *
 * <p>Each invocation reads the controller&rsquo;s current zoom, doubles
 * it, and passes the new value to {@link ZoomController#setZoom}.</p>
 */
class ZoomAction extends AbstractAction {

	/** Owning zoom controller. */
	private final ZoomController controller;

	/**
	 * Creates a zoom-in action bound to {@code controller} with the given
	 * display name.
	 */
	ZoomAction(ZoomController controller, String name) {
		super(name);
		this.controller = controller;
	}

	/**
	 * Doubles the zoom factor.
	 */
	public void actionPerformed(ActionEvent event) {
		// Each call doubles the zoom; any limit is left to setZoom.
		controller.setZoom(controller.zoom() * 2);
	}
}
