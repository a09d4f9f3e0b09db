package app.diagram.layout;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * {@link MouseWheelListener} that delegates each event to a
 * {@link MouseWheelListener}.
 */
class WheelForwarder implements MouseWheelListener {

	private final MouseWheelListener target;

	/**
	 * Creates a forwarder bound to the supplied wheel target.
	 *
	 * @param target the wheel target to invoke from {@link #mouseWheelMoved}
	 */
	WheelForwarder(MouseWheelListener target) {
		this.target = target;
	}

	/**
	 * Forwards the wheel event to the bound {@link MouseWheelListener}.
	 *
	 * @param event the wheel event delivered by AWT
	 */
	public void mouseWheelMoved(MouseWheelEvent event) {
		// Events are forwarded unchanged and on the calling thread.
		target.mouseWheelMoved(event);
	}
}
