package app.diagram.layout;

import app.reflect.Edge2;
import app.reflect.GraphEvent;
import app.reflect.GraphListener2;

class EdgeRemovalListener implements GraphListener2
{
    /** Associated connection element. */
    private final Edge2 edge;
    
    /** Node view this listener operates on. */
    private final EditMode controller;
    
    /**
     * Creates listener.
     *
     * @param controller associated node view
     * @param edge associated edge
     */
    EdgeRemovalListener(EditMode controller, Edge2 edge)
    {
		this.controller = controller;
		this.edge = edge;
    }

    public void onGraphEvent(GraphEvent event)
    {
		if (event.getType() == GraphEvent.EDGE_REMOVED && event.getEntity().equals(edge))
		{
			EditMode.handleEdgeRemoved(controller);
		}
    }
}
