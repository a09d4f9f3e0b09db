package layout;

/**
 * Stand-in for the graph library's stage that normalizes the order of nodes and edges before its
 * core layouter runs, so that equal graphs get equal layouts, which the first commit lacks: it runs
 * the core layouter on the graph in its given order. Only the members that the API adapter calls.
 */
public class OrderStage extends BaseLayouter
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
