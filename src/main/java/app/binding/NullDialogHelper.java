/*
 * A DialogPlacer whose placement does nothing, leaving error dialogs wherever they already are.
 */
package app.binding;

import java.awt.Component;

import javax.swing.JDialog;

/**
 * Factory helper.
 */
final class NullDialogHelper implements DialogPlacer {

	/**
	 * Private, so only code inside this class can create instances.
	 */
	private NullDialogHelper() {
		super();
	}

	public void place(
		Component targetSheet,
		JDialog errorDialog) {
		// Do nothing
	}

}
