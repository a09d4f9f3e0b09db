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

    public void doLayout(Graph2 graph)
    {
        doLayoutCore(graph);
    }

    /** Returns whether the graph can be laid out; every graph can unless a subclass says no. */
    public boolean canLayoutCore(Graph2 graph)
    {
        return true;
    }

    /** Lays out the graph. */
    public abstract void doLayoutCore(Graph2 graph);
}
