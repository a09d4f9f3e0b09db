package app.binding;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class BindingManagerTest {
	private final BindingHost host = new BindingHost();
	private final StringOptionItem mode = new StringOptionItem("mode", "grid");
	private final BooleanOptionItem snap = new BooleanOptionItem("snap", true);
	private final IntOptionItem size = new IntOptionItem("size", 5);
	private final BindingManager manager = new BindingManager(host);

	BindingManagerTest() {
		BindingRow row = host.addRow("layout");
		row.add(mode);
		row.add(snap);
		row.add(size);
	}

	@Test
	void conditionEnablesAnotherItemAndFollowsItsChanges() {
		manager.bind(manager.bind("mode", "grid").and(manager.bind("snap", Boolean.TRUE)), host.flagsOf("size"));
		TestObservers.Panel panel = new TestObservers.Panel(mode, snap, size);
		host.attachPanel(panel);
		TestObservers.Editor sizeEditor = panel.editor(2);
		assertTrue(sizeEditor.isAutoAdopt());

		panel.editor(0).setValue("free");
		assertFalse(sizeEditor.isAutoAdopt());
		panel.editor(0).setValue("grid");
		assertTrue(sizeEditor.isAutoAdopt());
		panel.editor(1).setValue(Boolean.FALSE);
		assertFalse(sizeEditor.isAutoAdopt());
	}

	@Test
	void expressionsCombineAndFallBackToItemValues() {
		Observer none = new TestObservers.Panel();
		ConditionExpression grid = manager.bind("mode", "grid");
		ConditionExpression big = manager.bind(size, new Object[] {5, 6});
		assertTrue(grid.test(none), "without an editor the item's own value counts");
		assertTrue(grid.and(big).test(none));
		assertFalse(grid.xor(big).test(none));
		assertTrue(grid.not().or(big).test(none));
		assertTrue(manager.bind(size, List.of(5), true).not().test(none));
		assertFalse(manager.bind(mode, "grid", true).test(none));
		assertTrue(manager.bind(mode, (o, e) -> e == null).test(none));

		TestObservers.Panel panel = new TestObservers.Panel(mode);
		panel.editor(0).setValue("free");
		assertFalse(grid.test(panel), "the editor's value counts over the item's");
	}

	@Test
	void valueBindingsSyncEnabledStateFromASource() {
		ObservablePropertyOwner group = new ObservablePropertyOwner();
		group.register(size);
		manager.bind("snap", Boolean.TRUE, group);
		manager.bind(snap, Boolean.TRUE, mode, true);
		List<Object> seen = new ArrayList<>();
		manager.bind(seen::add, manager.bind("mode", "grid"));
		manager.bind(seen::add, size);
		TestObservers.Panel panel = new TestObservers.Panel(mode, snap, size);
		host.attachPanel(panel);
		// enabled while the source differs from the value; negated, while it equals it
		assertFalse(panel.editor(2).isAutoAdopt());
		assertTrue(panel.editor(0).isAutoAdopt());
		panel.editor(1).setValue(Boolean.FALSE);
		assertTrue(panel.editor(2).isAutoAdopt());
		assertFalse(panel.editor(0).isAutoAdopt());

		panel.editor(0).setValue("free");
		panel.editor(2).setValue(8);
		assertEquals(List.of(Boolean.TRUE, 5, Boolean.FALSE, 8), seen);
	}

	@Test
	void dialogActionsCommitResetAndClose() {
		TestObservers.Panel panel = new TestObservers.Panel(mode, size);
		host.attachPanel(panel);
		DialogActionListener actions = new DialogActionListener(host, panel);
		panel.editor(1).setValue(9);
		panel.editor(0).required = true;
		panel.editor(0).setValue("");
		actions.actionPerformed(new java.awt.event.ActionEvent(this, 0, "OK_ACTION"));
		assertFalse(host.accepted, "a required editor without input keeps the dialog open");
		assertEquals(5, size.getValue());

		actions.actionPerformed(new java.awt.event.ActionEvent(this, 0, "APPLY_ACTION"));
		assertEquals(5, size.getValue());
		panel.editor(0).setValue("line");
		actions.actionPerformed(new java.awt.event.ActionEvent(this, 0, "APPLY_ACTION"));
		assertEquals(9, size.getValue());
		actions.actionPerformed(new java.awt.event.ActionEvent(this, 0, "RESET_ACTION"));
		assertEquals(5, size.getValue());
		assertEquals("grid", panel.editor(0).getValue());

		panel.editor(1).setValue(7);
		actions.actionPerformed(new java.awt.event.ActionEvent(this, 0, "OK_ACTION"));
		assertTrue(host.accepted);
		assertEquals(7, size.getValue());
		assertTrue(panel.disposed);
		assertTrue(host.getObservers().isEmpty());
	}
}
