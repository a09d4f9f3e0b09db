package app.binding;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Edits a choice item in a column of radio buttons, one a choice, labelled by the display texts
 * of the choices. The button of the value is selected; a blank editor selects none.
 */
final class IndexedSource extends AbstractItemEditor {
	private final JPanel panel = new JPanel(new GridLayout(0, 1));
	private final ButtonGroup group = new ButtonGroup();
	private final List items;
	private final List buttons = new ArrayList();
	private int index;
	private boolean loading;

	IndexedSource(BindingKind item, MessageBundle bundle) {
		super(item);
		component = panel;
		panel.setOpaque(false);
		Object[] choices = item.getItems();
		// No choices gives an empty list and a panel without buttons.
		items = (choices != null) ? Arrays.asList(choices) : Collections.EMPTY_LIST;
		ValueLabelRenderer texts = new ValueLabelRenderer(item, bundle);
		for (int i = 0; i < items.size(); i++) {
			// Each button shows the display text of its choice's string form.
			JRadioButton button = new JRadioButton(texts.translate(String.valueOf(items.get(i))));
			button.setOpaque(false);
			button.addActionListener(new IndexActionListener(this, i));
			group.add(button);
			buttons.add(button);
			panel.add(button);
		}
		// -1 when the value is not among the choices, so no button is selected.
		index = items.indexOf(item.getValue());
		// Also shows the selection, since setLoading always calls showSelection.
		setLoading(item.isLoading());
	}

	static List itemsOf(IndexedSource source) {
		return source.items;
	}

	/**
	 * The chosen choice; none while no button is selected.
	 */
	Object getSelection() {
		// Null while loading or while the value is not a choice, for example with index -1.
		return (index >= 0 && !loading) ? items.get(index) : null;
	}

	/**
	 * Chooses the choice at the index, whose button is selected; the editor is no longer blank.
	 */
	static void setIndex(IndexedSource source, int index) {
		source.index = index;
		// Leaving the loading state also redraws the buttons; a loading change fires only if it
		// was loading.
		source.setLoading(false);
	}

	/**
	 * Tells the listeners that the choice went from old to the new one.
	 */
	void replace(Object oldChoice, Object newChoice) {
		// Values.differs decides; an unchanged choice fires nothing.
		if (Values.differs(oldChoice, newChoice))
			fireValueChanged(oldChoice, newChoice);
	}

	private void showSelection() {
		// A blank editor clears the group, since selecting a button can't deselect them all.
		if (loading || index < 0)
			group.clearSelection();
		else
			((AbstractButton) buttons.get(index)).setSelected(true);
	}

	public Object getValue() {
		return getSelection();
	}

	public void setValue(Object newValue) {
		Object old = getSelection();
		// A value that is no choice gives -1 and blanks the editor, and loading is still turned
		// off.
		setIndex(this, items.indexOf(newValue));
		replace(old, getSelection());
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		boolean old = this.loading;
		this.loading = loading;
		showSelection();
		if (old != loading)
			fireLoadingChanged(old, loading);
	}

	public boolean isComponentEnabled() {
		return panel.isEnabled();
	}

	public void setComponentEnabled(boolean enabled) {
		boolean old = panel.isEnabled();
		panel.setEnabled(enabled);
		// Disabling the panel does not disable its buttons, so each is switched too.
		for (int i = 0; i < buttons.size(); i++)
			((AbstractButton) buttons.get(i)).setEnabled(enabled);
		if (old != enabled)
			fireEnabledChanged(old, enabled);
	}

	public JComponent getComponent() {
		return panel;
	}
}
