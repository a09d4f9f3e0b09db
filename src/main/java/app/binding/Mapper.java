package app.binding;

/**
 * A step run by an action.
 */
interface Mapper {
	void apply();

	/**
	 * Runs the mapper, the same as calling apply on it.
	 */
	static void apply(Mapper mapper) {
		mapper.apply();
	}
}
