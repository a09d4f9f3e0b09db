/*
 * Tests the option table panel built by the component factory for a host with one row of three
 * items. It checks what the cells show, how text edits pass through the cell editors and are only
 * stored on a commit, and how a condition bound after attaching switches a row off. It also covers
 * a press below the rows, the info-above layout, an image cell with nothing to pick, and blank
 * display while an item is loading.
 */
package app.binding;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class OptionTablePanelTest {
	private final BindingHost host = new BindingHost();
	/**
	 * Range 0 to 10, so typed values are held within it.
	 */
	private final IntOptionItem size = new IntOptionItem("size", 5, 0, 10);
	private final StringOptionItem mode = new StringOptionItem("mode", "grid");
	private final BooleanOptionItem snap = new BooleanOptionItem("snap", true);

	/**
	 * Rows: 0 is the group, then size at 1, mode at 2 and snap at 3.
	 */
	OptionTablePanelTest() {
		BindingRow row = host.addRow("layout");
		row.add(size);
		row.add(mode);
		row.add(snap);
	}

	/**
	 * Sets the group row's first cell to true, after which the table has the four rows checked
	 * below.
	 */
	private JTable open() {
		CompositeObserver panel = new ComponentFactory().createTablePanel(host);
		host.attachPanel(panel);
		JTable table = OptionTablePanel.tableOf((OptionTablePanel) panel);
		table.setValueAt(Boolean.TRUE, 0, 0);
		return table;
	}

	/**
	 * Returns the text that the cell's renderer would draw. This assumes the renderer is a JLabel.
	 */
	private static String shown(JTable table, int row, int column) {
		return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
	}

	/**
	 * Starts editing the value column of a row and types into its text field editor.
	 */
	private static JTextField edit(JTable table, int row, String text) {
		assertTrue(table.editCellAt(row, 2));
		JTextField field = (JTextField) table.getEditorComponent();
		field.setText(text);
		return field;
	}

	@Test
	void editsAGroupOfOptionsInTheTable() {
		JTable table = open();
		assertEquals(4, table.getRowCount());
		assertEquals("layout", shown(table, 0, 1));
		assertEquals("size", shown(table, 1, 1));
		assertEquals("5", shown(table, 1, 2));
		assertEquals("grid", shown(table, 2, 2));

		// Stopping the edit updates the cell, but the item only takes 7 on the host's commit.
		edit(table, 1, "7");
		assertTrue(table.getCellEditor().stopCellEditing());
		assertEquals("7", shown(table, 1, 2));
		host.commit((Observer) host.getObservers().get(0));
		assertEquals(7, size.getValue());

		JTextField field = edit(table, 1, "1x");
		assertEquals("1", field.getText(), "letters are refused as they are typed");
		field.setText("99");
		table.getCellEditor().stopCellEditing();
		field = edit(table, 1, "");
		table.getCellEditor().stopCellEditing();
		host.commit((Observer) host.getObservers().get(0));
		assertEquals(10, size.getValue(), "a number past the range is held to it, and empty text keeps it");

		// This condition is bound while the panel is already attached. The size row stays editable
		// only while snap equals TRUE.
		BindingManager manager = new BindingManager(host);
		manager.bind(manager.bind("snap", Boolean.TRUE), host.flagsOf("size"));
		assertTrue(table.isCellEditable(1, 2));
		assertTrue(table.editCellAt(3, 2));
		((JComboBox) table.getEditorComponent()).setSelectedItem(Boolean.FALSE);
		assertFalse(table.isEditing());
		assertFalse(table.isCellEditable(1, 2), "a condition bound after the panel is attached switches the row off");
		host.commit((Observer) host.getObservers().get(0));
		assertEquals(Boolean.FALSE, snap.getValue());
	}

	@Test
	void aPressBelowTheLastRowChangesNothing() {
		JTable table = open();
		// The press at y 500 lies below the four rows.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 500, 1, false));
		assertEquals(4, table.getRowCount());
	}

	@Test
	void infoAboveShowsTheInfoAboveTheTable() {
		// This layout makes the panel's first child a split pane with vertical orientation.
		host.setProperty(ComponentFactory.LAYOUT_KEY, PanelLayout.INFO_ABOVE);
		OptionTablePanel panel = (OptionTablePanel) new ComponentFactory().createTablePanel(host);
		assertEquals(JSplitPane.VERTICAL_SPLIT, ((JSplitPane) panel.getPanel().getComponent(0)).getOrientation());
	}

	@Test
	void anImageCellWithNothingToPickStopsEditing() {
		// The image item with browsing turned off supplies its own cell editor.
		URLImageItem image = new URLImageItem("image", null);
		image.setProperty(URLImageItem.ALLOW_BROWSE, Boolean.FALSE);
		ImagePopupCellEditor editor = (ImagePopupCellEditor) image.getProperty(ComponentFactory.CELL_EDITOR);
		JTable table = new JTable(1, 1);
		table.getColumnModel().getColumn(0).setCellEditor(editor);
		assertTrue(table.editCellAt(0, 0));
		editor.showPopup();
		editor.stopCellEditing();
		assertFalse(table.isEditing());
	}

	@Test
	void undefinedValuesShowBlank() {
		// While the item is loading, its value cell shows empty text.
		mode.setLoading(true);
		assertEquals("", shown(open(), 2, 2));
	}
}
