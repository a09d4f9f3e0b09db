package app.binding;

/**
 * Hands each observer attached to a host to the binding manager, which wires its bindings to the
 * observer's editors.
 */
final class HostListener {
	private final BindingManager manager;

	HostListener(BindingManager manager) {
		this.manager = manager;
	}

	/**
	 * The observer goes to the manager unchanged; all wiring happens there.
	 */
	void observerAttached(Observer observer) {
		manager.notifyObservers(observer);
	}
}
