package app.diagram.layout;

/**
 * Concrete {@link ToggleCallback} that calls
 * {@link Graph2DView#setEnabled(boolean)} with {@code false} or with a
 * fixed value.
 */
final class LayoutToggle implements ToggleCallback {

	private final Graph2DView host;
	private final boolean enabled;

	/**
	 * Creates a callback bound to the given host and target value.
	 *
	 * @param host the layout host whose state this callback drives
	 * @param enabled the value installed by {@link #apply()}
	 */
	LayoutToggle(Graph2DView host, boolean enabled) {
		this.host = host;
		this.enabled = enabled;
	}

	/**
	 * Disables the host.
	 */
	public void disable() {
		host.setEnabled(false);
	}

	/**
	 * Installs the captured target value.
	 */
	public void apply() {
		// Applies the value fixed at construction, unlike disable().
		host.setEnabled(enabled);
	}
}
