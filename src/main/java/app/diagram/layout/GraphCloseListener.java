package app.diagram.layout;

import app.diagram.event.GraphEventListener;
import app.diagram.event.ModelEvent;

class GraphCloseListener implements GraphEventListener
{
	/** Observed graph. */
	private final Graph2D graph;

	/** Delegate that is notified about graph close. */
	private final GraphDelegate delegate;
	
	/**
	 * Creates with specified graph and delegate.
	 *
	 * @param delegate graph delegate
	 * @param graph observed graph
	 */
	GraphCloseListener(GraphDelegate delegate, Graph2D graph)
	{
		this.delegate = delegate;
		this.graph = graph;
	}

	public void onEvent(ModelEvent event)
	{
		// Only type 4 events dispose the graph; the delegate is stored but not called.
		if (event.getType() == 4)
		{
			graph.dispose();
		}
	}
}
