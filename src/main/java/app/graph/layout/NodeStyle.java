package app.graph.layout;

/**
 * The drawing kind of a layer node; DEFAULT is the plain node.
 */
final class NodeStyle {
	static final NodeStyle DEFAULT = new NodeStyle();

	/**
	 * The constructor is private and DEFAULT is the only instance made, so styles can be compared
	 * by identity.
	 */
	private NodeStyle() {
	}
}
