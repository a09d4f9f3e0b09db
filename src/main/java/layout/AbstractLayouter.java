package layout;

/**
 * Base of the layouters that do their work in two hooks: {@link #canLayoutCore(Graph2)} answers
 * {@link #canLayout(Graph2)} and {@link #doLayoutCore(Graph2)} does the layout.
 */
public abstract class AbstractLayouter implements Layouter2
{
    private BaseLayouter groupStage;
    private boolean groupStageEnabled;

    public boolean canLayout(Graph2 graph)
    {
        return canLayoutCore(graph);
    }

    /**
     * Lays out the graph: through the group stage, with {@link #doLayoutCore(Graph2)} as its core,
     * when one is set and enabled, else by the core alone.
     */
    public void doLayout(Graph2 graph)
    {
        if (groupStage != null && groupStageEnabled) {
            groupStage.setLayouter(new Layouter2() {
                public boolean canLayout(Graph2 g) { return canLayoutCore(g); }
                public void doLayout(Graph2 g) { doLayoutCore(g); }
            });
            groupStage.doLayout(graph);
        } else {
            doLayoutCore(graph);
        }
    }

    public void setGroupStage(BaseLayouter stage)
    {
        groupStage = stage;
    }

    public void setGroupStageEnabled(boolean enabled)
    {
        groupStageEnabled = enabled;
    }

    /**
     * This base has no component and no self-loop stage: the whole graph always reaches the core,
     * whatever these two flags say.
     */
    public void setComponentLayouterEnabled(boolean enabled)
    {
    }

    public void setSelfLoopLayouterEnabled(boolean enabled)
    {
    }

    /** Returns whether the graph can be laid out; every graph can unless a subclass says no. */
    public boolean canLayoutCore(Graph2 graph)
    {
        return true;
    }

    /** Lays out the graph. */
    public abstract void doLayoutCore(Graph2 graph);
}
