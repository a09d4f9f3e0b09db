package app.binding;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 *  Traverse row selection action to the upper or lower row selection.
 */
final class RowSelectAction extends AbstractAction {

	final boolean backward;
	final boolean wrap;

	/**
	 * @param backward true to move the selection up
	 */
	public RowSelectAction(boolean backward) {
		this(backward,false);
	}

	/**
	 * @param backward true to move the selection up
	 * @param wrapSelection true to wrap around at the first or last row
	 */
	public RowSelectAction(boolean backward, boolean wrapSelection) {
		super();
		this.backward = backward;
		wrap = wrapSelection;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		Object target = e.getSource();
		if (target instanceof OptionTable) {
			moveSelection((OptionTable) target);
		}
	}

	private void moveSelection(OptionTable table) {
		OptionTableModel model =
			(OptionTableModel) table.getModel();

		// With no selection this is -1. Going forward, that selects row 0; going backward, it
		// moves to the last row, but only when wrapping is on.
		int lastRow = table.getSelectedRow();
		// Scroll up
		if (backward) {
			int firstRow = lastRow - 1;
			if (firstRow < 0) {
				if (wrap) {
					firstRow = model.getRowCount() - 1;
				} else {
					return;
				}
			}
			// Check rows select column 0, where the checkbox sits; other rows select column 2.
			table.changeSelection(
				firstRow,
				model.isGroupRow(firstRow) ? 0 : 2,
				false,
				false);
		} else {
			int nextRow = lastRow + 1;
			// On an empty table without wrap, nothing happens.
			if (nextRow > model.getRowCount() - 1) {
				if (wrap) {
					nextRow = 0;
				} else {
					return;
				}
			}
			table.changeSelection(
				nextRow,
				model.isGroupRow(nextRow) ? 0 : 2,
				false,
				false);
		}
	}
}
