package layout.partition;

import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import java.util.List;
import java.util.Set;
import layout.Graph2;
import org.jgrapht.Graph;
import org.jgrapht.alg.clustering.GirvanNewmanClustering;
import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.SimpleGraph;

/**
 * Stand-in for the edge-betweenness partition finder of the graph library, which the first commit
 * lacks: it hands the graph on to the Girvan-Newman clustering of jgrapht-core (which takes out the
 * edges of highest betweenness until the graph falls apart), asking for the minimum partition
 * count, or for one partition per node where there are fewer nodes. Only the members that the API
 * adapter calls.
 */
public class BetweennessPartitioner implements Partitioner
{
    private int maximumPartitionCount = Integer.MAX_VALUE;
    private int minimumPartitionCount = 1;

    public int getMaximumPartitionCount()
    {
        return maximumPartitionCount;
    }

    public void setMaximumPartitionCount(int maximumPartitionCount)
    {
        this.maximumPartitionCount = maximumPartitionCount;
    }

    public int getMinimumPartitionCount()
    {
        return minimumPartitionCount;
    }

    public void setMinimumPartitionCount(int minimumPartitionCount)
    {
        this.minimumPartitionCount = minimumPartitionCount;
    }

    public void findPartitions(Graph2 graph, EdgeMap partitionIds)
    {
        Graph<Node2, DefaultEdge> g = new SimpleGraph<>(DefaultEdge.class);
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            g.addVertex(nc.node());
        }
        for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next()) {
            Edge2 e = ec.edge();
            if (e.getSource() != e.getTarget() && !g.containsEdge(e.getSource(), e.getTarget())) {
                g.addEdge(e.getSource(), e.getTarget());
            }
        }
        if (g.vertexSet().isEmpty()) {
            return;
        }
        int k = Math.max(1, Math.min(minimumPartitionCount, g.vertexSet().size()));
        List<Set<Node2>> clusters = new GirvanNewmanClustering<>(g, k).getClustering().getClusters();
        for (int i = 0; i < clusters.size(); i++) {
            for (Node2 n : clusters.get(i)) {
                partitionIds.setInt(n, i);
            }
        }
    }
}
