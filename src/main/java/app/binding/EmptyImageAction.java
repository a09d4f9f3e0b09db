/*
 * A labelled action that passes false to ImageOptionChooser.setImageEmpty and then reports null to
 * the chooser's notifySelected.
 */
package app.binding;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The chooser entry that picks no image.
 */
class EmptyImageAction extends AbstractAction {
	private final ImageOptionChooser chooser;

	EmptyImageAction(ImageOptionChooser chooser, String label) {
		super(label);
		this.chooser = chooser;
	}

	public void actionPerformed(ActionEvent event) {
		// The flag is set first, so notifySelected already runs with it set.
		ImageOptionChooser.setImageEmpty(chooser, false);
		chooser.notifySelected(null);
	}
}
