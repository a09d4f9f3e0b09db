package app.binding;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * Picks the image under the mouse when it is released over the chooser's list.
 */
class ListMouseListener extends MouseAdapter {
	private final ImageOptionChooser chooser;
	private final JList list;

	ListMouseListener(ImageOptionChooser chooser, JList list) {
		this.chooser = chooser;
		this.list = list;
	}

	public void mouseReleased(MouseEvent event) {
		int index = list.locationToIndex(event.getPoint());
		// locationToIndex gives -1 only for an empty list; a release past the last entry picks the
		// nearest one.
		if (index < 0)
			return;
		// The empty choice is cleared before the pick is reported.
		ImageOptionChooser.setImageEmpty(chooser, false);
		chooser.notifySelected(list.getModel().getElementAt(index));
	}
}
