package app.graph.layout;

/**
 * Marks the package-private constructor of ClusterBuilder apart from its private one.
 */
final class ClusterBuilderAccess {
	/**
	 * No instances are made; the type only tells the two constructors apart.
	 */
	private ClusterBuilderAccess() {
	}
}
