package app.graph.layout;

/** The marker parameter of SpacingIndex's package constructor. */
final class SpacingIndexAccess {
	/**
	 * The constructor is private and no instance is made here, so only null can be passed as the
	 * marker.
	 */
	private SpacingIndexAccess() {
	}
}
