package app.binding;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * Picks the icon under the mouse when it is released over the popup's list.
 */
final class PopupMouseListener extends MouseAdapter {
	private final ActionTarget target;
	private final JList list;

	PopupMouseListener(ActionTarget target, JList list) {
		this.target = target;
		this.list = list;
	}

	public void mouseReleased(MouseEvent event) {
		int index = list.locationToIndex(event.getPoint());
		// -1 only for an empty list; a release past the last entry picks the nearest one.
		if (index < 0)
			return;
		// Cleared before reporting, so hiding the popup reports no dismissal.
		ActionTarget.setBrowseFailed(target, false);
		target.notifyValueChanged(list.getModel().getElementAt(index));
	}
}
