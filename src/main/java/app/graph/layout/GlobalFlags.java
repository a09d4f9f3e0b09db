package app.graph.layout;

/**
 * Guard flags read by the steps of this package; they are never set, so both stay false.
 */
final class GlobalFlags {
	/**
	 * These are compile-time constants, so code guarded by ABORT or STOP never runs.
	 */
	static final boolean ABORT = false;
	static final boolean STOP = false;

	/** No edge of the graph is pinned: StemLinker rebuilds every stem edge from its links. */
	static final boolean PINNED = false;

	/** Key of the graph's NodeFlags. */
	static final Object NODE_KEY = "app.graph.layout.GlobalFlags.NODE_KEY";

	private GlobalFlags() {
	}
}
