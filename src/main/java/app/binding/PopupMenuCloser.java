package app.binding;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Reports a popup closed without a pick: cancelled, or hidden while nothing was picked.
 */
final class PopupMenuCloser implements PopupMenuListener {
	private final ActionTarget target;

	PopupMenuCloser(ActionTarget target) {
		this.target = target;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
		// Assume no pick when the popup opens; a pick clears the flag before the popup hides.
		ActionTarget.setBrowseFailed(target, true);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
		// Dismissal is reported only if no pick cleared the flag meanwhile.
		if (ActionTarget.browseFailedOf(target))
			target.notifyDismissed();
	}

	public void popupMenuCanceled(PopupMenuEvent event) {
		ActionTarget.setBrowseFailed(target, true);
	}
}
