package app.diagram.layout;

import app.graph.hierarchy.NodeVisitor;
import app.reflect.Node2;
import java.util.ArrayList;

/**
 * Visitor used by {@link RenderOrderBuilder} that appends each visited
 * node to the supplied {@link ArrayList}.
 */
class RenderOrderCollector implements NodeVisitor {

	/**
	 * The owning builder.
	 */
	private final RenderOrderBuilder builder;

	/**
	 * List that receives every visited node.
	 */
	private final ArrayList renderOrder;

	/**
	 * Creates a collector that accepts nodes from the given builder
	 * and appends them to {@code renderOrder}.
	 *
	 * @param builder the owning render-order builder
	 * @param renderOrder the destination list for visited nodes
	 */
	RenderOrderCollector(RenderOrderBuilder builder, ArrayList renderOrder) {
		this.builder = builder;
		this.renderOrder = renderOrder;
	}

	/**
	 * Records {@code node} as the next entry of the render order.
	 *
	 * @param node the node being visited
	 */
	public void visitNode(Node2 node) {
		// Nodes are kept in visit order; duplicates are not filtered out.
		renderOrder.add(node);
	}
}
