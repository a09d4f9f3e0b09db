package app.binding;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The chooser entry that opens a file dialog to pick an image.
 */
class BrowseAction extends AbstractAction {
	private final ImageOptionChooser chooser;

	BrowseAction(ImageOptionChooser chooser, String label) {
		// The label becomes the action's name, the text its menu entry shows.
		super(label);
		this.chooser = chooser;
	}

	public void actionPerformed(ActionEvent event) {
		chooser.browseImage(chooser.getPopupMenu());
	}
}
