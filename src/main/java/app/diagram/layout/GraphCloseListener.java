package app.diagram.layout;

import app.reflect.GraphEvent;
import app.reflect.GraphListener2;

class GraphCloseListener implements GraphListener2
{
	/** Observed graph. */
	private final Graph2D graph;

	/** Delegate that is notified about graph close. */
	private final GraphEditor delegate;
	
	/**
	 * Creates with specified graph and delegate.
	 *
	 * @param delegate graph delegate
	 * @param graph observed graph
	 */
	GraphCloseListener(GraphEditor delegate, Graph2D graph)
	{
		this.delegate = delegate;
		this.graph = graph;
	}

	public void onGraphEvent(GraphEvent event)
	{
		// Only type 4 events dispose the graph; the delegate is stored but not called.
		if (event.getType() == GraphEvent.GRAPH_CLOSED)
		{
			graph.dispose();
		}
	}
}
