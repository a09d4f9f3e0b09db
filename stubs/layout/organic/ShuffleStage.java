package layout.organic;

import layout.BaseLayouter;
import layout.Graph2;

/**
 * Stand-in for the shuffle layouter of the graph library, which the first commit lacks: after its
 * core layouter it shuffles overlapping nodes apart by the minimal node distance, as OverlapStage
 * does; the overlap criterium and the two modes are kept for the API and not read. Only the members
 * that the API adapter calls.
 */
public class ShuffleStage extends BaseLayouter
{
    private byte horizontalOverlapCriterium;
    private double minimalNodeDistance = 10;
    private boolean simpleModeActive;
    private boolean barycenterModeActive;

    public byte getHorizontalOverlapCriterium()
    {
        return horizontalOverlapCriterium;
    }

    public void setHorizontalOverlapCriterium(byte horizontalOverlapCriterium)
    {
        this.horizontalOverlapCriterium = horizontalOverlapCriterium;
    }

    public double getMinimalNodeDistance()
    {
        return minimalNodeDistance;
    }

    public void setMinimalNodeDistance(double minimalNodeDistance)
    {
        this.minimalNodeDistance = minimalNodeDistance;
    }

    public boolean isSimpleModeActive()
    {
        return simpleModeActive;
    }

    public void setSimpleModeActive(boolean simpleModeActive)
    {
        this.simpleModeActive = simpleModeActive;
    }

    public boolean isBarycenterModeActive()
    {
        return barycenterModeActive;
    }

    public void setBarycenterModeActive(boolean barycenterModeActive)
    {
        this.barycenterModeActive = barycenterModeActive;
    }

    public boolean canLayout(Graph2 graph)
    {
        return isLayoutable(graph);
    }

    public void doLayout(Graph2 graph)
    {
        initialize(graph);
        OverlapStage.separate(graph, minimalNodeDistance);
    }
}
