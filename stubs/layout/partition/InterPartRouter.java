package layout.partition;

import app.reflect.AttributeMap;
import layout.Graph2;

/**
 * Stand-in for the inter-edge router of the graph library's partition layouter, which the first
 * commit lacks: it routes the edges between partitions (those the inter-edge map reads true for).
 */
public interface InterPartRouter
{
    void routeInterEdges(Graph2 graph, AttributeMap partitionIds, AttributeMap interEdges);
}
