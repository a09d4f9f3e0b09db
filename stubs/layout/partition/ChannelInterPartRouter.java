package layout.partition;

import app.reflect.AttributeMap;
import layout.ChannelRouter;
import layout.Graph2;
import layout.Layouter2;

/**
 * Stand-in for the channel inter-edge router of the graph library's partition layouter, which the
 * first commit lacks, over the channel router stand-in. It registers the inter-edge map under the selected-edges key, so that its router takes only the
 * edges between partitions, runs the router and takes the map off again. With
 * routeInterEdgesOnly off the router takes all edges. The margin is kept for the API. Only the
 * members that the API adapter calls.
 */
public class ChannelInterPartRouter implements InterPartRouter
{
    private boolean routeInterEdgesOnly = true;
    private Object interEdgeDPKey = Layouter2.DEFAULT_KEY;
    private ChannelRouter channelEdgeRouter = new ChannelRouter();
    private double margin = 10;

    public boolean isRouteInterEdgesOnly()
    {
        return routeInterEdgesOnly;
    }

    public void setRouteInterEdgesOnly(boolean routeInterEdgesOnly)
    {
        this.routeInterEdgesOnly = routeInterEdgesOnly;
    }

    public Object getInterEdgeDPKey()
    {
        return interEdgeDPKey;
    }

    public void setInterEdgeDPKey(Object interEdgeDPKey)
    {
        this.interEdgeDPKey = interEdgeDPKey;
    }

    public ChannelRouter getChannelEdgeRouter()
    {
        return channelEdgeRouter;
    }

    public void setChannelEdgeRouter(ChannelRouter channelEdgeRouter)
    {
        this.channelEdgeRouter = channelEdgeRouter;
    }

    public double getMargin()
    {
        return margin;
    }

    public void setMargin(double margin)
    {
        this.margin = margin;
    }

    public void routeInterEdges(Graph2 graph, AttributeMap partitionIds, AttributeMap interEdges)
    {
        AttributeMap before = graph.getData(interEdgeDPKey);
        graph.setData(interEdgeDPKey, interEdges);
        channelEdgeRouter.setSelectedEdgesKey(routeInterEdgesOnly ? interEdgeDPKey : null);
        channelEdgeRouter.doLayout(graph);
        if (before != null) {
            graph.setData(interEdgeDPKey, before);
        } else {
            graph.removeData(interEdgeDPKey);
        }
    }
}
