package app.binding;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * The table of an option panel. A click on the first column expands or collapses a group, the
 * border between the name and value columns can be dragged, and Tab and Shift+Tab move to the next
 * or previous row.
 */
final class OptionTable extends JTable {
	/**
	 * Width in pixels of the strip left of the value column where a drag resizes the columns.
	 */
	private static final int RESIZE_ZONE = 4;

	OptionTable(OptionTableModel model) {
		super(model);
		// The columns are set up once; a structure change of the model keeps them.
		setAutoCreateColumnsFromModel(false);
		ColumnResizeHandler resizer = new ColumnResizeHandler(this);
		addMouseListener(resizer);
		addMouseMotionListener(resizer);
		addMouseListener(new CheckColumnMouseAdapter(this));
		// The ancestor map replaces the table's own Tab binding, which moves by cell, and also
		// works while an editor inside the table holds the focus.
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("TAB"), "nextOptionRow");
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift TAB"), "previousOptionRow");
		getActionMap().put("nextOptionRow", new RowSelectAction(false, true));
		getActionMap().put("previousOptionRow", new RowSelectAction(true, true));
	}

	static int getResizeZone() {
		return RESIZE_ZONE;
	}
}
