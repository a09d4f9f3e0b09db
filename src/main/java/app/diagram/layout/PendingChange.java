package app.diagram.layout;

/**
 * Holds the owner, target and two flags of a pending model change.
 */
final class PendingChange {

	/** Owner of the change. */
	GraphEditor owner;

	/** Target receiving the change. */
	InsertionFilter target;

	/** Overwrite flag. */
	boolean overwrite;

	/** Create flag. */
	boolean create;

	/**
	 * Creates a record populated with the supplied components.
	 *
	 * @param owner     owner of the change
	 * @param target    target receiving the change
	 * @param overwrite overwrite flag
	 * @param create    create flag
	 */
	PendingChange(GraphEditor owner, InsertionFilter target, boolean overwrite, boolean create) {
		// Fields are not final, so the change can be edited after it is built.
		this.owner = owner;
		this.target = target;
		this.overwrite = overwrite;
		this.create = create;
	}
}
