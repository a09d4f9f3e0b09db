package app.diagram.layout;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.Timer;

/**
 * Repeating scroll action that moves the view of an {@link NavigationComponent}
 * in a fixed direction.
 *
 * <p>The action owns a repeating {@link #timer} that fires this action.
 * Each {@link #actionPerformed(ActionEvent)} call moves the viewpoint by
 * the scroller's {@code scrollStep()} value (divided by the zoom when the
 * scroller is scaled) and refreshes the view.</p>
 */
class ScrollAction extends AbstractAction {

	final Timer timer;

	private final byte direction;

	private final NavigationComponent scroller;

	/**
	 * Creates a scroll action bound to {@code scroller} and the given
	 * direction.  The icon is stored as the action&rsquo;s small icon
	 * and the short description is chosen based on {@code direction}.
	 *
	 * @param scroller owner controller
	 * @param direction 1 for up, 4 for right, 8 for left, any other value
	 *                  for down
	 * @param icon icon to associate with the action; may be {@code null}
	 */
	public ScrollAction(NavigationComponent scroller, byte direction, Icon icon) {
		super();
		boolean check = NodeRealizer.enabled;
		this.scroller = scroller;
		this.direction = direction;

		if (icon != null) {
			putValue("SmallIcon", icon);
		}

		// Without the flag each case stops after its own text; with it the cases fall through and
		// the last text wins.
		switch (direction) {
			case 1:
				putValue("ShortDescription", "Navigate Up");
				if (!check) {
					break;
				}
			case 4:
				putValue("ShortDescription", "Navigate Right");
				if (!check) {
					break;
				}
			default:
				putValue("ShortDescription", "Navigate Down");
				if (!check) {
					break;
				}
			case 8:
				putValue("ShortDescription", "Navigate Left");
		}

		// Fires every thirty milliseconds after a first delay of three hundred.
		this.timer = new Timer(30, this);
		this.timer.setRepeats(true);
		this.timer.setInitialDelay(300);
	}

	/**
	 * Moves the view by one step in {@link #direction}.
	 */
	public void actionPerformed(ActionEvent event) {
		boolean check = NodeRealizer.enabled;
		Point2D p = scroller.view.getViewPoint();
		double step = scroller.scrollStep();
		double dx;
		double dy;

		// Direction one moves up, four right, eight left, others down, by one scroll step.
		switch (direction) {
			case 1:
				dx = 0.0;
				dy = -step;
				if (!check) {
					break;
				}
			case 4:
				dx = step;
				dy = 0.0;
				if (!check) {
					break;
				}
			default:
				dx = 0.0;
				dy = step;
				if (!check) {
					break;
				}
			case 8:
				dx = -step;
				dy = 0.0;
		}

		// Example: step 20 at zoom 2 moves 10 view units, so the screen distance stays the same.
		if (NavigationComponent.isScaled(scroller)) {
			dx /= scroller.view.getZoom();
			dy /= scroller.view.getZoom();
		}
		scroller.view.setViewPoint(p.getX() + dx, p.getY() + dy);
		scroller.view.updateView();
	}

	/** Returns the configured direction. */
	public byte direction() {
		return direction;
	}

	/** Returns the owned timer. */
	public Timer timer() {
		return timer;
	}
}
