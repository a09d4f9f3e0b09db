package app.diagram.layout;

import app.diagram.anim.ObjectFilter;
import app.reflect.Node2;

class NodeFilter implements ObjectFilter
{
	/** Filtering parent host. */
	private final NodeFilterHost host;
	
	/** Graph that nodes belong to. */
	private final Selection graph;
	
	/**
	 * Creates a node filter with given parent and graph.
	 *
	 * @param host parent host
	 * @param graph graph nodes belong to
	 */
	NodeFilter(NodeFilterHost host, Selection graph)
	{
		this.host = host;
		this.graph = graph;
	}

	public boolean accept(Object obj)
	{
		// Every object passed in is cast to Node2, so any other type throws ClassCastException.
		return host.accept(graph, (Node2) obj);
	}
}
