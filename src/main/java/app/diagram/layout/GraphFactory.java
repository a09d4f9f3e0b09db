package app.diagram.layout;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.Node2;

/**
 * Factory that produces a fresh {@link DiagramGraph} each time
 * {@link #newAttributes(Object)} is invoked and creates nodes and edges in
 * a given graph.
 */
public class GraphFactory implements app.reflect.GraphFactory {

	/**
	 * Produces a fresh {@link Attributes} composite ignoring {@code descriptor}.
	 *
	 * @param descriptor opaque descriptor (ignored)
	 * @return a new {@link DiagramGraph}
	 */
	public Attributes newAttributes(Object descriptor) {
		// The descriptor is ignored; each call gives an independent graph.
		return new Graph2D();
	}

	/**
	 * Creates a new node inside {@code builder}.  The {@code hint}
	 * argument is ignored.
	 *
	 * @param builder the owning composite
	 * @param hint opaque hint (ignored)
	 * @return the newly created node
	 */
	public Node2 createNode(Attributes builder, Object hint) {
		// The hint is ignored; creation is left to the composite itself.
		return builder.createNode();
	}

	/**
	 * Creates a new edge inside {@code builder}.  The {@code hint}
	 * argument is ignored.
	 *
	 * @param builder the owning composite
	 * @param source the source endpoint
	 * @param target the target endpoint
	 * @param hint opaque hint (ignored)
	 * @return the newly created edge
	 */
	public Edge2 createEdge(Attributes builder, Node2 source, Node2 target, Object hint) {
		// Source and target are passed on unchecked.
		return builder.createEdge(source, target);
	}
}
