/*
 * Node visitor that appends every visited node, in visit order, to the EdgeList supplied at
 * construction.
 */
package app.graph.hierarchy;

import app.reflect.EdgeList;
import app.reflect.Node2;

class NodeCollector implements NodeVisitor {
	private final EdgeList val$nodesToBeRemoved;
	private final GroupManager manager;

	public void visitNode( Node2 n ) {
		val$nodesToBeRemoved.add(n);
	}

	NodeCollector( GroupManager manager, EdgeList nodesToBeRemoved ) {
		this.manager = manager;
		this.val$nodesToBeRemoved = nodesToBeRemoved;
	}
}
