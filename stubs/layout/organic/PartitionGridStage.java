package layout.organic;

import layout.BaseLayouter;
import layout.Graph2;

/**
 * Stand-in for the partition grid stage of the graph library's organic layouters, which the first
 * commit lacks: it runs the core layouter; the partition grid it would keep to is not modelled. Only
 * the members that the API adapter calls.
 */
public class PartitionGridStage extends BaseLayouter
{

    public boolean canLayout(Graph2 graph)
    {
        return isLayoutable(graph);
    }

    public void doLayout(Graph2 graph)
    {
        initialize(graph);
    }
}
