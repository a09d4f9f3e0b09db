package app.binding;

/**
 * Hands the value of an item's editor to an accessor when bound and whenever it changes.
 */
final class PropertyBinder extends ObjectBinder {
	private ItemEditor editor;

	PropertyBinder(BindingHost host, Accessor accessor, Flags item) {
		super(host, accessor, null);
		keys.add(item);
	}

	public void collect(ItemEditor editor) {
		super.collect(editor);
		if (keys.contains(editor.getItem()))
			this.editor = editor;
	}

	Object valueOf(Observer observer) {
		return editor.getValue();
	}
}
