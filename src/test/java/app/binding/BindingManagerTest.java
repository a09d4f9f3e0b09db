/*
 * Tests of the binding manager. Each test builds one host row of three items (mode, snap, size),
 * binds conditions over their values and then checks the effects through a table panel attached to
 * the host: which cells can be edited, which editors auto-adopt, what bound consumers receive, and
 * how OK, Apply and Reset act on the items. JUnit makes a new instance for each test, so every
 * test starts from the item defaults grid, true and 5.
 */
package app.binding;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class BindingManagerTest {
	private final BindingHost host = new BindingHost();
	private final StringOptionItem mode = new StringOptionItem("mode", "grid");
	private final BooleanOptionItem snap = new BooleanOptionItem("snap", true);
	private final IntOptionItem size = new IntOptionItem("size", 5);
	private final BindingManager manager = new BindingManager(host);

	/**
	 * The add order fixes the table rows the tests index: row 0 is the group, then mode at 1, snap
	 * at 2 and size at 3, with item values in column 2.
	 */
	BindingManagerTest() {
		BindingRow row = host.addRow("layout");
		row.add(mode);
		row.add(snap);
		row.add(size);
	}

	/**
	 * The tests that bind conditions do so before calling this, and then check the effects on the
	 * editors of the panel attached here.
	 */
	private OptionTablePanel open() {
		OptionTablePanel panel = new OptionTablePanel(host, new ComponentFactory());
		host.attachPanel(panel);
		return panel;
	}

	/**
	 * Looks up the editor that the manager keeps for an item in a panel. The cast assumes such an
	 * editor exists.
	 */
	private static ItemEditor editor(Observer panel, Flags item) {
		return (ItemEditor) BindingManager.editorsOf(panel).get(item);
	}

	@Test
	void conditionEnablesAnotherItemAndFollowsItsChanges() {
		// The size row depends on two conditions that must both hold: mode equals "grid" and snap
		// equals TRUE. Both hold for the defaults, so the row starts editable.
		manager.bind(manager.bind("mode", "grid").and(manager.bind("snap", Boolean.TRUE)), host.flagsOf("size"));
		OptionTablePanel panel = open();
		JTable table = OptionTablePanel.tableOf(panel);
		// Sets the group row's first cell to true before the item rows are read, as the table
		// tests also do.
		table.setValueAt(Boolean.TRUE, 0, 0);
		assertTrue(table.isCellEditable(3, 2));

		// Each edit to mode or snap is tested against the condition right away, so the size row
		// turns off and on as the editors change, with nothing committed to the items.
		table.setValueAt("free", 1, 2);
		assertFalse(table.isCellEditable(3, 2), "the condition switches the row off");
		table.setValueAt("grid", 1, 2);
		assertTrue(table.isCellEditable(3, 2));
		table.setValueAt(Boolean.FALSE, 2, 2);
		assertFalse(table.isCellEditable(3, 2));
	}

	@Test
	void expressionsCombineAndFallBackToItemValues() {
		// This panel belongs to an empty host, so it has no editors for these items, and every
		// expression below is tested against the item values.
		Observer none = new OptionTablePanel(new BindingHost(), new ComponentFactory());
		ConditionExpression grid = manager.bind("mode", "grid");
		// Matches while size is 5 or 6. It is 5, so both grid and big hold.
		ConditionExpression big = manager.bind(size, new Object[] {5, 6});
		assertTrue(grid.test(none), "without an editor the item's own value counts");
		assertTrue(grid.and(big).test(none));
		// Both operands are true, so and holds and xor fails. The or holds because of big alone.
		assertFalse(grid.xor(big).test(none));
		assertTrue(grid.not().or(big).test(none));
		// The trailing true negates the match: 5 is in the list, so the binding itself is false
		// and its not() true.
		assertTrue(manager.bind(size, List.of(5), true).not().test(none));
		assertFalse(manager.bind(mode, "grid", true).test(none));
		// The predicate's second argument is null for a panel without editors, so this binding
		// holds.
		assertTrue(manager.bind(mode, (o, e) -> e == null).test(none));

		OptionTablePanel panel = open();
		editor(panel, mode).setValue("free");
		assertFalse(grid.test(panel), "the editor's value counts over the item's");
	}

	@Test
	void valueBindingsSyncEnabledStateFromASource() {
		ObservablePropertyOwner group = new ObservablePropertyOwner();
		group.register(size);
		// Makes every item registered in the group, here only size, follow whether snap equals
		// TRUE.
		manager.bind("snap", Boolean.TRUE, group);
		// The same binding for mode alone, with the trailing true negating it.
		manager.bind(snap, Boolean.TRUE, mode, true);
		List<Object> seen = new ArrayList<>();
		// Feeds the condition's result to the consumer, while the next line feeds size's values.
		manager.bind(seen::add, manager.bind("mode", "grid"));
		manager.bind(seen::add, size);
		OptionTablePanel panel = open();
		// enabled while the source differs from the value; negated, while it equals it
		assertFalse(editor(panel, size).isAutoAdopt());
		assertTrue(editor(panel, mode).isAutoAdopt());
		editor(panel, snap).setValue(Boolean.FALSE);
		assertTrue(editor(panel, size).isAutoAdopt());
		assertFalse(editor(panel, mode).isAutoAdopt());

		editor(panel, mode).setValue("free");
		editor(panel, size).setValue(8);
		// The first two entries, TRUE and 5, come before either edit. Mode changing to free then
		// adds FALSE, and size changing to 8 adds 8.
		assertEquals(List.of(Boolean.TRUE, 5, Boolean.FALSE, 8), seen);
	}

	@Test
	void dialogActionsCommitResetAndClose() {
		OptionTablePanel panel = open();
		DialogActionListener actions = new DialogActionListener(host, panel);
		// Edits only reach the items when an action commits them, so size stays 5 until then.
		editor(panel, size).setValue(9);
		((ConfigurableEditor) editor(panel, mode)).setProperty(AbstractItemEditor.REQUIRED_KEY, Boolean.TRUE);
		editor(panel, mode).setValue("");
		actions.actionPerformed(new java.awt.event.ActionEvent(this, 0, "OK_ACTION"));
		assertFalse(host.accepted, "a required editor without input keeps the dialog open");
		assertEquals(5, size.getValue());

		// Apply also commits nothing while the required mode editor is empty.
		actions.actionPerformed(new java.awt.event.ActionEvent(this, 0, "APPLY_ACTION"));
		assertEquals(5, size.getValue());
		editor(panel, mode).setValue("line");
		actions.actionPerformed(new java.awt.event.ActionEvent(this, 0, "APPLY_ACTION"));
		assertEquals(9, size.getValue());
		// Reset brings both the item and its editor back to the defaults, even though 9 had
		// already been committed.
		actions.actionPerformed(new java.awt.event.ActionEvent(this, 0, "RESET_ACTION"));
		assertEquals(5, size.getValue());
		assertEquals("grid", editor(panel, mode).getValue());

		editor(panel, size).setValue(7);
		// With valid input, OK commits the edit, accepts the dialog and takes the panel down.
		actions.actionPerformed(new java.awt.event.ActionEvent(this, 0, "OK_ACTION"));
		assertTrue(host.accepted);
		assertEquals(7, size.getValue());
		assertEquals(0, panel.getChildCount(), "the closed panel lets go of its rows");
		assertTrue(host.getObservers().isEmpty());
	}
}
