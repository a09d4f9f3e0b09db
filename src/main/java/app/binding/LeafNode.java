package app.binding;

import javax.swing.JComponent;

/**
 * The table row of one item, and the editor of the item that the table's cell editors and
 * renderers work on. It holds the value edited in the table until it is committed to the item; with
 * auto commit on, each change is committed at once. A row that bindings switch off shows disabled
 * and can't be edited.
 */
final class LeafNode extends AbstractItemEditor implements OptionNode, ArrayHolder {
	private Object value;
	private boolean loading;
	private boolean enabled = true;

	LeafNode(Flags item) {
		super(item);
		// The row starts from the item's value and loading state.
		this.value = item.getValue();
		this.loading = item.isLoading();
	}

	public boolean isGroup() {
		return false;
	}

	public boolean isEditable() {
		// Editable only while the item is editable and both the row and the item are enabled.
		return item.isEditable() && isComponentEnabled();
	}

	public Object getValue() {
		return value;
	}

	/**
	 * A value set here is defined.
	 */
	public void setValue(Object value) {
		Object old = this.value;
		this.value = value;
		// Loading is cleared first, so listeners of the value change already see a defined value.
		setLoading(false);
		fireValueChanged(old, value);
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		boolean old = this.loading;
		this.loading = loading;
		fireLoadingChanged(old, loading);
	}

	public boolean isComponentEnabled() {
		// Both must allow it: the row's own flag set by bindings and the item's flag.
		return enabled && item.isEnabled();
	}

	public void setComponentEnabled(boolean enabled) {
		boolean old = this.enabled;
		this.enabled = enabled;
		fireEnabledChanged(old, enabled);
	}

	public JComponent getComponent() {
		return null;
	}

	/**
	 * The choices of the item, kept in its BindingKind.ITEMS attribute.
	 */
	public Object[] getValues() {
		// The attribute must hold an Object[]; any other type fails with ClassCastException, and
		// none gives null.
		return (Object[]) item.getProperty(BindingKind.ITEMS);
	}

	public void setValues(Object[] values) {
		item.setProperty(BindingKind.ITEMS, values);
	}
}
