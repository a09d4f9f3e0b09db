package layout.partition;

import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeMap;
import app.reflect.EdgeFlagMap;
import layout.BaseLayouter;
import layout.Graph2;

/**
 * Stand-in for the partition layouter of the graph library, which the first commit lacks: the
 * finder gives each node a partition, the core layouter lays out the graph without the edges
 * between partitions, the placer puts the partitions in place and the inter-edge router routes
 * the edges between them. Only the members that the API adapter calls.
 */
public class PartitionStage extends BaseLayouter
{
    private Partitioner partitionFinder = new BetweennessPartitioner();
    private PartPlacer partitionPlacer = new ComponentPartPlacer();
    private InterPartRouter interEdgeRouter = new PolylineInterPartRouter();

    public Partitioner getPartitionFinder()
    {
        return partitionFinder;
    }

    public void setPartitionFinder(Partitioner partitionFinder)
    {
        this.partitionFinder = partitionFinder;
    }

    public PartPlacer getPartitionPlacer()
    {
        return partitionPlacer;
    }

    public void setPartitionPlacer(PartPlacer partitionPlacer)
    {
        this.partitionPlacer = partitionPlacer;
    }

    public InterPartRouter getInterEdgeRouter()
    {
        return interEdgeRouter;
    }

    public void setInterEdgeRouter(InterPartRouter interEdgeRouter)
    {
        this.interEdgeRouter = interEdgeRouter;
    }

    public boolean canLayout(Graph2 graph)
    {
        return isLayoutable(graph);
    }

    public void doLayout(Graph2 graph)
    {
        EdgeMap ids = graph.createNodeMap();
        EdgeFlagMap inter = graph.createEdgeFlagMap();
        partitionFinder.findPartitions(graph, ids);
        Edge2[] edges = graph.edgeArray();
        for (Edge2 e : edges) {
            if (!ids.get(e.getSource()).equals(ids.get(e.getTarget()))) {
                inter.setBool(e, true);
                graph.hideEdge(e);
            }
        }
        initialize(graph);
        for (Edge2 e : edges) {
            if (inter.getBool(e)) {
                graph.restoreEdge(e);
            }
        }
        partitionPlacer.placePartitions(graph, ids, inter);
        interEdgeRouter.routeInterEdges(graph, ids, inter);
        graph.disposeEdgeFlagMap(inter);
        graph.disposeNodeMap(ids);
    }
}
