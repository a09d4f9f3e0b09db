package app.diagram.layout;

import app.reflect.Node2;

class NodeFilter implements graph.edit.NodeFilter
{
	/** Filtering parent host. */
	private final NodeFilterHost host;
	
	/** Graph that nodes belong to. */
	private final Graph2D graph;
	
	/**
	 * Creates a node filter with given parent and graph.
	 *
	 * @param host parent host
	 * @param graph graph nodes belong to
	 */
	NodeFilter(NodeFilterHost host, Graph2D graph)
	{
		this.host = host;
		this.graph = graph;
	}

	public boolean accepts(Object obj)
	{
		// Every object passed in is cast to Node2, so any other type throws ClassCastException.
		return host.accept(graph, (Node2) obj);
	}
}
