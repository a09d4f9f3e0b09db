package layout.partition;

import app.reflect.EdgeMap;
import layout.Graph2;

/**
 * Stand-in for the partition finder of the graph library's partition layouter, which the first
 * commit lacks: it writes a partition id for each node into the map.
 */
public interface Partitioner
{
    void findPartitions(Graph2 graph, EdgeMap partitionIds);
}
