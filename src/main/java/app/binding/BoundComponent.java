/*
 * Edits a choice item in a combo box, keeping the chosen value in its own field, apart from the
 * box's selection. Changes made by code go through showQuietly, which turns the selection listener
 * off around them so the box's event is not taken as a pick. The constructor fills the choices
 * before that listener exists, then adds the listeners and takes the item's loading state.
 */
package app.binding;

import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

/**
 * Edits a choice item in a combo box. The choices, their renderer and the box's item listener
 * follow the item's attributes for as long as the editor is bound.
 */
final class BoundComponent extends AbstractItemEditor {
	private final JComboBox comboBox = new JComboBox();
	private final CompositeCellRenderer renderer = new CompositeCellRenderer();
	private ComboSelectionListener selectionListener;
	private boolean bound = true;
	private boolean modified;
	private boolean loading;
	private Object value;

	BoundComponent(BindingKind item, MessageBundle bundle) {
		super(item);
		component = comboBox;
		Object listRenderer = item.get(BindingKind.RENDERER);
		renderer.setListRenderer((listRenderer instanceof ListCellRenderer) ? (ListCellRenderer) listRenderer : new ValueLabelRenderer(item, bundle));
		renderer.setCondition(this);
		comboBox.setRenderer(renderer);
		value = item.getValue();
		// This runs before selectionListener is created, so setItems and showQuietly find it null
		// and skip it. The value must already be set so that it is reselected.
		setItems(item.getItems());
		Object listener = item.get(BindingKind.ITEM_LISTENER);
		if (listener instanceof ItemListener)
			comboBox.addItemListener((ItemListener) listener);
		selectionListener = new ComboSelectionListener(this);
		comboBox.addItemListener(selectionListener);
		new SelectionSyncListener(this);
		new ItemListenerBinding(this);
		new RendererPropertyListener(this);
		setLoading(item.isLoading());
	}

	boolean isBound() {
		return bound;
	}

	/**
	 * The editor of the selected choice, which is this editor.
	 */
	ItemEditor getSelection() {
		return this;
	}

	/**
	 * Shows other choices; the selected one stays selected.
	 */
	void setItems(Object[] items) {
		// The listener stays off while the box is emptied and refilled, and showQuietly turns it
		// back on at the end.
		if (selectionListener != null)
			selectionListener.setEnabled(false);
		comboBox.removeAllItems();
		if (items != null) {
			for (int i = 0; i < items.length; i++)
				comboBox.addItem(items[i]);
		}
		showQuietly(value);
	}

	void setSelectedValue(Object newValue) {
		Object old = value;
		value = newValue;
		// This compares by identity, so an equal but distinct object is still reselected.
		if (comboBox.getSelectedItem() != newValue)
			showQuietly(newValue);
		if (Values.differs(old, newValue))
			fireValueChanged(old, newValue);
	}

	/**
	 * Marks whether the selection was changed by code rather than picked.
	 */
	void setModified(boolean modified) {
		this.modified = modified;
	}

	Object getRenderer() {
		return renderer;
	}

	static JComboBox getComboBox(BoundComponent component) {
		return component.comboBox;
	}

	private void showQuietly(Object choice) {
		if (selectionListener != null)
			selectionListener.setEnabled(false);
		comboBox.setSelectedItem(choice);
		if (selectionListener != null)
			selectionListener.setEnabled(true);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object newValue) {
		// Loading is cleared first, so the blank box shows the old value again before the new one
		// is selected and fired.
		setLoading(false);
		setModified(true);
		setSelectedValue(newValue);
	}

	public boolean isLoading() {
		return loading;
	}

	/**
	 * A blank editor shows no choice.
	 */
	public void setLoading(boolean loading) {
		boolean old = this.loading;
		this.loading = loading;
		// A blank editor selects null, while the value field keeps its choice for when loading
		// ends.
		showQuietly(loading ? null : value);
		if (old != loading)
			fireLoadingChanged(old, loading);
	}

	public boolean isComponentEnabled() {
		return comboBox.isEnabled();
	}

	public void setComponentEnabled(boolean enabled) {
		boolean old = comboBox.isEnabled();
		comboBox.setEnabled(enabled);
		if (old != enabled)
			fireEnabledChanged(old, enabled);
	}

	public JComponent getComponent() {
		return comboBox;
	}

	public void dispose() {
		// This only clears the flag that isBound reports; the box and its listeners are left in
		// place.
		bound = false;
	}
}
