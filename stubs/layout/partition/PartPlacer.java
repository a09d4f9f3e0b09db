package layout.partition;

import app.reflect.AttributeMap;
import layout.Graph2;

/**
 * Stand-in for the partition placer of the graph library's partition layouter, which the first
 * commit lacks: it moves the partitions, each laid out on its own, into their final places.
 */
public interface PartPlacer
{
    void placePartitions(Graph2 graph, AttributeMap partitionIds, AttributeMap interEdges);
}
