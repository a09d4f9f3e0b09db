/*
 * Callback that receives one graph to process.
 */
package app.graph.hierarchy;

import app.reflect.Attributes;

interface NodeVisitor2 {
	public void visit(Attributes graph);
}
