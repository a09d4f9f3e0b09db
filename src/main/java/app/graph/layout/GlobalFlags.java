package app.graph.layout;

/**
 * Guard flags read by the steps of this package; they are never set, so both stay false.
 */
final class GlobalFlags {
	static final boolean ABORT = false;
	static final boolean STOP = false;

	private GlobalFlags() {
	}
}
