package app.binding;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;

/**
 * Passes the focus that the cell's panel gains on to its edit button.
 */
final class PointMetrics extends FocusAdapter {
	private final JButton button;

	PointMetrics(ItemCellEditor editor, JButton button) {
		this.button = button;
	}

	public void focusGained(FocusEvent e) {
		// Focus moves to the button so keys act on it at once.
		button.requestFocusInWindow();
	}
}
