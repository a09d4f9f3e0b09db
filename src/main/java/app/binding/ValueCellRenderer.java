package app.binding;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Renders the name column: a group's name with the group icon, and an item's title with the row
 * icon. Texts come from the bundle under the item's key; the item's title attribute comes first.
 * The renderer keeps the table header shown or hidden as the panel's setting says; while it is
 * hidden, group rows take the header's look.
 */
final class ValueCellRenderer extends TooltipCellRenderer {
	private MessageBundle bundle;
	private final boolean showHeader;

	ValueCellRenderer(MessageBundle bundle, boolean showHeader) {
		this.bundle = bundle;
		this.showHeader = showHeader;
	}

	void setOptions(MessageBundle bundle) {
		this.bundle = bundle;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JTableHeader header = table.getTableHeader();
		// The header is shown or hidden on every render, so it follows the setting. setVisible
		// runs only on a mismatch.
		if (header != null && header.isVisible() != showHeader)
			header.setVisible(showHeader);
		if (value instanceof GroupNode) {
			String name = ((GroupNode) value).getName();
			super.getTableCellRendererComponent(table, Values.localize(name, bundle), isSelected, hasFocus, row, column);
			setIcon(OptionTablePanel.getGroupIcon());
			setFont(table.getFont().deriveFont(Font.BOLD));
			// Selected group rows keep the selection colour. Only unselected group rows take the
			// header's background.
			if (!showHeader && !isSelected && header != null)
				setBackground(header.getBackground());
			// The renderer component is reused for every cell. A group row therefore clears the
			// tooltip and enabled state left by the last item row.
			setToolTipText(null);
			setEnabled(true);
			return this;
		}
		// Any value that is not a GroupNode must be a LeafNode; another type throws
		// ClassCastException.
		LeafNode cell = (LeafNode) value;
		Flags item = cell.getItem();
		super.getTableCellRendererComponent(table, titleOf(item), isSelected, hasFocus, row, column);
		setIcon(OptionTablePanel.getRowIcon());
		Object description = item.getProperty(OptionTablePanel.getDescriptionKey());
		// A description that is not a String shows no tooltip.
		setToolTipText((description instanceof String) ? (String) description : null);
		setEnabled(cell.isComponentEnabled());
		return this;
	}

	private String titleOf(Flags item) {
		Object title = item.getProperty(OptionTablePanel.getLabelKey());
		// The item's title attribute wins over the bundle text.
		if (title instanceof String)
			return (String) title;
		String key = OptionTablePanel.titleOf(item);
		String text = Values.localize(key, bundle);
		// When the bundle returns the key unchanged, or there is no bundle, the item's name is
		// shown.
		return key.equals(text) ? item.getName() : text;
	}
}
