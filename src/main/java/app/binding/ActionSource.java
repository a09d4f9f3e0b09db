package app.binding;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * The button beside an input field; it runs one action listener at a time.
 */
final class ActionSource {
	final AbstractButton button;
	private ActionListener listener;

	ActionSource(AbstractButton button) {
		this.button = button;
	}

	void setActionListener(ActionListener listener) {
		// The previous listener is removed first, so at most one runs per click; null only clears
		// it.
		if (this.listener != null)
			button.removeActionListener(this.listener);
		this.listener = listener;
		if (listener != null)
			button.addActionListener(listener);
	}
}
