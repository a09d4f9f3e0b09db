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
        // The group stage calls canLayoutCore directly, so an override of canLayout alone is not
        // seen by the stage.
        return canLayoutCore(graph);
    }

    private boolean enabled = true;
    private boolean reusable = true;
    private boolean autoDispose = true;
    private final LayoutSettings settings = new LayoutSettings((byte) 0);

    /**
     * Lays out the graph, unless the layouter is disabled: through the group stage, with
     * {@link #doLayoutCore(Graph2)} as its core, when one is set and enabled, else by the core alone.
     */
    public void doLayout(Graph2 graph)
    {
        // A disabled layouter returns before touching the group stage as well.
        if (!enabled) {
            return;
        }
        // A stage that is set but disabled, or enabled with none set, falls back to the core
        // alone.
        if (groupStage != null && groupStageEnabled) {
            // A fresh core wrapper is set on the stage at each call, so the stage always runs this
            // layouter's hooks and keeps that wrapper after the call returns.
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
