package app.binding;

/**
 * This ItemRefApplier sets the given auto adopt state to the visited editors
 * whose auto adopt state is set.
 */
final class AutoAdoptApplier extends ItemRefApplier {

	private boolean autoAdoptValue;

	public AutoAdoptApplier(boolean autoAdopt) {
		super();
		autoAdoptValue = autoAdopt;
	}

	/**
	 * Only editors that currently have auto adopt on are changed, so this can turn it off but
	 * never turn it on.
	 */
	public void apply(ItemEditor condition) {
		if (condition.isAutoAdopt()) {
			condition.setAutoAdopt(autoAdoptValue);
		}
	}
}
