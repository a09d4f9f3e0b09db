package layout.organic;

import layout.BaseLayouter;
import layout.Graph2;

/**
 * Stand-in for the layout stage of the graph library that removes node overlaps after its core
 * layouter, which the first commit lacks: it pushes nodes apart as OverlapStage does, by the
 * minimum node distance. Only the members that the API adapter calls.
 */
public class OverlapRemovalStage extends BaseLayouter
{
    private double minimumNodeDistance = 10;

    public double getMinimumNodeDistance()
    {
        return minimumNodeDistance;
    }

    public void setMinimumNodeDistance(double minimumNodeDistance)
    {
        this.minimumNodeDistance = minimumNodeDistance;
    }

    public boolean canLayout(Graph2 graph)
    {
        return isLayoutable(graph);
    }

    public void doLayout(Graph2 graph)
    {
        initialize(graph);
        OverlapStage.separate(graph, minimumNodeDistance);
    }
}
