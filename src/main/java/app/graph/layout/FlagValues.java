package app.graph.layout;

/**
 * The flag of an edge in a FlagMap; FLAGGED (value 1) marks edges whose stems are flagged too.
 */
final class FlagValues {
	static final FlagValues FLAGGED = new FlagValues(1);

	/**
	 * Fixed at construction; FLAGGED always holds 1.
	 */
	private final int value;

	FlagValues(int value) {
		this.value = value;
	}

	int getValue() {
		return value;
	}
}
