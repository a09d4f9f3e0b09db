package layout;

/**
 * Base of the layout stages: a stage holds a core layouter and runs it as one step of its own
 * work, for example before or after changing the graph.
 */
public abstract class BaseLayouter implements DelegatingLayouter
{
    /**
     * Null means no core layouter; every use below checks for that.
     */
    private Layouter2 layouter;

    /** Creates a stage without core layouter. */
    protected BaseLayouter()
    {
    }

    /** Creates a stage with the given core layouter. */
    protected BaseLayouter(Layouter2 layouter)
    {
        this.layouter = layouter;
    }

    /** Returns the core layouter, or null. */
    public Layouter2 getLayouter()
    {
        return layouter;
    }

    /** Sets the core layouter; null means none. */
    public void setLayouter(Layouter2 layouter)
    {
        this.layouter = layouter;
    }

    /** The core layouter is the delegate of a stage. */
    public Layouter2 getDelegate()
    {
        // Same field as getLayouter, so setLayouter also changes the delegate.
        return layouter;
    }

    /**
     * Runs the core layouter on the graph, if there is one.
     */
    protected void initialize(Graph2 graph)
    {
        // Without a core layouter the graph is left as it is.
        if (layouter != null)
            layouter.doLayout(graph);
    }

    /** Same as {@link #initialize(Graph2)}. */
    protected void prepare(Graph2 graph)
    {
        initialize(graph);
    }

    /**
     * Returns whether the core layouter can lay out the graph; true without core layouter.
     */
    protected boolean isLayoutable(Graph2 graph)
    {
        // Without a core layouter any graph counts as layoutable.
        return layouter == null || layouter.canLayout(graph);
    }
}
