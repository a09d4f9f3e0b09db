package app.binding;

/**
 * Accepts an {@link Observer}.
 */
interface ItemAcceptor
{
	/**
	 * Accepts the specified observer.
	 *
	 * @param visitor  the observer to accept
	 */
	void accept(Observer visitor);
}
