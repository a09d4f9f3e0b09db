package app.diagram.layout;

/**
 * Small {@link Runnable} that delegates to {@link LayoutUpdater#flush()}.
 */
class DeferredUpdateRunner implements Runnable {

	/**
	 * The layout updater to invoke.
	 */
	private final LayoutUpdater updater;

	/**
	 * Creates a runner bound to the given updater.
	 *
	 * @param updater the updater whose {@code flush()} will be invoked
	 */
	DeferredUpdateRunner(LayoutUpdater updater) {
		this.updater = updater;
	}

	/**
	 * Calls {@code flush()} on the updater.
	 */
	public void run() {
		// Runs on whatever thread invokes it; this class does no scheduling.
		updater.flush();
	}
}
