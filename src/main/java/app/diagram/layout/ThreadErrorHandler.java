package app.diagram.layout;

import app.task.Dispatcher;

/**
 * Bridge between {@link LayoutUpdater}'s internal thread state and the
 * {@link ThreadMonitor} contract.
 *
 * <p>Each method forwards to the corresponding accessor on the owning
 * updater.</p>
 */
class ThreadErrorHandler implements ThreadMonitor {

	/**
	 * Updater whose internal state this handler reports.
	 */
	private final LayoutUpdater updater;

	/**
	 * Creates a handler bound to the given updater.
	 *
	 * @param updater the updater whose state to expose
	 */
	ThreadErrorHandler(LayoutUpdater updater) {
		this.updater = updater;
	}

	/**
	 * Calls {@code restart()} on the owning updater.
	 */
	public void recover() {
		// Recovery restarts the owning updater.
		updater.restart();
	}

	/**
	 * Returns the failure recorded by the owning updater.
	 *
	 * @return the recorded failure
	 */
	public Throwable failure() {
		return updater.error;
	}

	/**
	 * Returns the owning updater&rsquo;s worker thread.
	 *
	 * @return the worker thread
	 */
	public Thread thread() {
		return LayoutUpdater.thread(updater);
	}

	/**
	 * Returns {@code true} when the owning updater is not running.
	 *
	 * @return {@code true} when the updater is idle
	 */
	public boolean isIdle() {
		// Idle is exactly the opposite of the updater's running state.
		return !LayoutUpdater.isRunning(updater);
	}

	/**
	 * Returns the owning updater&rsquo;s dispatcher.
	 *
	 * @return the dispatcher
	 */
	public Dispatcher dispatcher() {
		return updater.dispatcher;
	}
}
