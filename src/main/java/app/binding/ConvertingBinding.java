package app.binding;

/**
 * Holds when the converter accepts the observer and the item's editor in it.
 */
final class ConvertingBinding extends ValueBinding {
	ConvertingBinding(BindingManager manager, Flags item, Converter converter) {
		super(manager, false, item, converter);
	}

	public boolean test(Observer observer) {
		// The converter held in the inherited value field decides, given the editor the manager
		// finds for this observer.
		return ((Converter) value).accept(observer, manager.editorOf(observer, item));
	}
}
