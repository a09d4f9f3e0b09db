package layout.partition;

import app.reflect.AttributeMap;
import layout.Graph2;
import layout.Layouter2;
import layout.stages.RouteKeys;

/**
 * Stand-in for the orthogonal inter-edge router of the graph library's partition layouter, which
 * the first commit lacks, over the project's orthogonal router layout.stages.RouteKeys. It registers the inter-edge map under the selected-edges key, so that its router takes only the
 * edges between partitions, runs the router and takes the map off again.
 * Only the members that the API adapter calls.
 */
public class OrthogonalInterPartRouter implements InterPartRouter
{
    private Object selectedEdgesDpKey = Layouter2.DEFAULT_KEY;
    private RouteKeys orthogonalEdgeRouter = new RouteKeys();

    public Object getSelectedEdgesDpKey()
    {
        return selectedEdgesDpKey;
    }

    public void setSelectedEdgesDpKey(Object selectedEdgesDpKey)
    {
        this.selectedEdgesDpKey = selectedEdgesDpKey;
    }

    public RouteKeys getOrthogonalEdgeRouter()
    {
        return orthogonalEdgeRouter;
    }

    public void setOrthogonalEdgeRouter(RouteKeys orthogonalEdgeRouter)
    {
        this.orthogonalEdgeRouter = orthogonalEdgeRouter;
    }

    public void routeInterEdges(Graph2 graph, AttributeMap partitionIds, AttributeMap interEdges)
    {
        AttributeMap before = graph.getData(selectedEdgesDpKey);
        graph.setData(selectedEdgesDpKey, interEdges);
        orthogonalEdgeRouter.setDataKey(selectedEdgesDpKey);
        orthogonalEdgeRouter.doLayout(graph);
        if (before != null) {
            graph.setData(selectedEdgesDpKey, before);
        } else {
            graph.removeData(selectedEdgesDpKey);
        }
    }
}
