package layout;

/**
 * Base of the layouters that do their work in two hooks: {@link #canLayoutCore(Graph2)} answers
 * {@link #canLayout(Graph2)} and {@link #doLayoutCore(Graph2)} does the layout.
 */
public abstract class AbstractLayouter implements Layouter2
{
    public boolean canLayout(Graph2 graph)
    {
        return canLayoutCore(graph);
    }

    private boolean enabled = true;
    private boolean reusable = true;
    private boolean autoDispose = true;
    private final LayoutSettings settings = new LayoutSettings((byte) 0);

    /** Lays out the graph, unless the layouter is disabled. */
    public void doLayout(Graph2 graph)
    {
        if (enabled) {
            doLayoutCore(graph);
        }
    }

    /** Sets whether doLayout lays out; a disabled layouter leaves the graph as it is. */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /** Sets whether the layouter may run more than once. */
    public void setReusable(boolean reusable)
    {
        this.reusable = reusable;
    }

    /** Sets whether the layouter drops the data it made once a layout is done. */
    public void setAutoDispose(boolean autoDispose)
    {
        this.autoDispose = autoDispose;
    }

    /** Returns the orientation settings of the layouter. */
    public LayoutSettings getSettings()
    {
        return settings;
    }

    /** Returns whether the graph can be laid out; every graph can unless a subclass says no. */
    public boolean canLayoutCore(Graph2 graph)
    {
        return true;
    }

    /** Lays out the graph. */
    public abstract void doLayoutCore(Graph2 graph);
}
