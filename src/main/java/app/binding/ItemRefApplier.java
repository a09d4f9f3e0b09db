package app.binding;

/**
 * A setting applied to item editors one at a time.
 */
abstract class ItemRefApplier {
	/**
	 * Receives each editor in turn; the setting decides what changes on it.
	 */
	abstract void apply(ItemEditor editor);
}
