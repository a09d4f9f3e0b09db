package app.diagram.layout;

/**
 * Factory for {@link Port} objects.
 */
public interface ElementFactory {

	/**
	 * Creates a port for the given coordinates, direction and flag.
	 *
	 * @param xNorm     x coordinate
	 * @param yNorm     y coordinate
	 * @param direction direction value
	 * @param diagonal  diagonal flag
	 * @return the newly constructed port
	 */
	Port createPort(double xNorm, double yNorm, int direction, boolean diagonal);
}
