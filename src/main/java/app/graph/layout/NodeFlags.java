package app.graph.layout;

/**
 * The graph's switch, under GlobalFlags.NODE_KEY, that lets StemLinker move stem nodes to the
 * coordinates of their edges.
 */
final class NodeFlags {
	/**
	 * The field is final, so a flags object keeps the switch it was built with.
	 */
	private final boolean enabled;

	NodeFlags(boolean enabled) {
		this.enabled = enabled;
	}

	boolean isEnabled() {
		return enabled;
	}
}
