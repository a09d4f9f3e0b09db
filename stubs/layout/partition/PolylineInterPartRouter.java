package layout.partition;

import app.reflect.AttributeMap;
import layout.Graph2;
import layout.Layouter2;
import layout.PolylineRouter;

/**
 * Stand-in for the polyline inter-edge router of the graph library's partition layouter, which the
 * first commit lacks, over the polyline router stand-in. It registers the inter-edge map under the selected-edges key, so that its router takes only the
 * edges between partitions, runs the router and takes the map off again. With
 * routeInterEdgesOnly off the router takes all edges. Only the members that the API adapter calls.
 */
public class PolylineInterPartRouter implements InterPartRouter
{
    private Object selectedEdgesDpKey = Layouter2.DEFAULT_KEY;
    private boolean routeInterEdgesOnly = true;
    private PolylineRouter edgeRouter = new PolylineRouter();

    public Object getSelectedEdgesDpKey()
    {
        return selectedEdgesDpKey;
    }

    public void setSelectedEdgesDpKey(Object selectedEdgesDpKey)
    {
        this.selectedEdgesDpKey = selectedEdgesDpKey;
    }

    public boolean isRouteInterEdgesOnly()
    {
        return routeInterEdgesOnly;
    }

    public void setRouteInterEdgesOnly(boolean routeInterEdgesOnly)
    {
        this.routeInterEdgesOnly = routeInterEdgesOnly;
    }

    public PolylineRouter getEdgeRouter()
    {
        return edgeRouter;
    }

    public void setEdgeRouter(PolylineRouter edgeRouter)
    {
        this.edgeRouter = edgeRouter;
    }

    public void routeInterEdges(Graph2 graph, AttributeMap partitionIds, AttributeMap interEdges)
    {
        AttributeMap before = graph.getData(selectedEdgesDpKey);
        graph.setData(selectedEdgesDpKey, interEdges);
        edgeRouter.setSelectedEdgesKey(routeInterEdgesOnly ? selectedEdgesDpKey : null);
        edgeRouter.doLayout(graph);
        if (before != null) {
            graph.setData(selectedEdgesDpKey, before);
        } else {
            graph.removeData(selectedEdgesDpKey);
        }
    }
}
