package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Shows the changes of the panel's rows in the table; an expanded or collapsed group changes the
 * row count.
 */
final class RootListener implements PropertyChangeListener {
	private final OptionTableModel model;

	RootListener(OptionTableModel model) {
		this.model = model;
	}

	public void propertyChange(PropertyChangeEvent event) {
		int rows = model.getRowCount();
		// Expanding or collapsing changes the row count, so all data reloads instead of updating
		// rows.
		if ("expanded".equals(event.getPropertyName()))
			model.fireTableDataChanged();
		else if (rows > 0)
			model.fireTableRowsUpdated(0, rows - 1);
	}
}
