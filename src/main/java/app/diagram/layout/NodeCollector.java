package app.diagram.layout;

import java.util.ArrayList;

import app.reflect.Node2;
import app.graph.hierarchy.NodeVisitor;

/**
 * Visitor that appends every visited node to a list the caller supplies, in visit order.
 */
class NodeCollector implements NodeVisitor
{
	/** Traverser owning this collector. */
	private final RenderOrderBuilder traverser;
	
	/** List for saving traversed nodes. */
	private final ArrayList nodes;
	
	/**
	 * Creates a collector with specified graph traversal.
	 *
	 * @param traverser owning traverser
	 * @param nodes list for traversed nodes
	 */
	NodeCollector(RenderOrderBuilder traverser, ArrayList nodes)
	{
		this.traverser = traverser;
		this.nodes = nodes;
	}

	public void visitNode(Node2 node)
	{
		// Nothing is filtered out; a node visited twice is added twice.
		nodes.add(node);
	}
}
