/*
 * Reacts to finished selection changes in the panel's table by reading the selected row's node
 * from column 1 and handing its item's description text, or null, to the panel's info pane.
 */
package app.binding;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the description of the selected item in the panel's info pane.
 */
final class SelectionHandler implements ListSelectionListener {
	private final OptionTablePanel panel;

	SelectionHandler(OptionTablePanel panel) {
		this.panel = panel;
	}

	public void valueChanged(ListSelectionEvent event) {
		// Skips the intermediate events sent while the selection is still moving.
		if (event.getValueIsAdjusting())
			return;
		int row = OptionTablePanel.tableOf(panel).getSelectedRow();
		Object node = (row >= 0) ? OptionTablePanel.modelOf(panel).getValueAt(row, 1) : null;
		String text = null;
		if (node instanceof LeafNode) {
			Object description = ((LeafNode) node).getItem().getProperty(OptionTablePanel.getDescriptionKey());
			if (description instanceof String)
				text = (String) description;
		}
		OptionTablePanel.applyInfoText(panel, text);
	}
}
