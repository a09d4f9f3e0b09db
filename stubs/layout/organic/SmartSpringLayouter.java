/*
 * Runs the force placement that SpringLayouter also uses, with the round count taken as 300 times
 * the quality-time ratio, cut to an int and raised to at least one (so 180 at the default 0.6).
 * The preferred edge length and the deterministic flag are the only other settings handed to it.
 * When node overlaps are not allowed, the left-to-right push of OverlapStage follows, using the
 * minimal node distance, so it sees the positions the force layout has just set. The group bounds
 * calculator and the output restriction are only held for their getters.
 */
package layout.organic;

import layout.AbstractLayouter;
import layout.Graph2;
import layout.grouping.GroupBounds;

/**
 * Stand-in for the smart organic layouter of the graph library, which the first commit lacks: like
 * SpringLayouter it hands the graph on to the force layout of jgrapht-core, with the preferred edge
 * length and the deterministic flag of this layouter and more rounds the higher the quality-time
 * ratio; then, unless node overlaps are allowed, it pushes overlapping nodes apart by the minimal
 * node distance (see OverlapStage). The other options are kept for the API and not read. Only the
 * members that the API adapter calls.
 */
public class SmartSpringLayouter extends AbstractLayouter
{
    private boolean multiThreadingAllowed;
    private double groupNodeCompactness = 0.4;
    private boolean automaticGroupNodeCompactionEnabled;
    private boolean autoClusteringEnabled;
    private double autoClusteringQuality = 1;
    private boolean considerNodeLabelsEnabled;
    private GroupBounds groupBoundsCalculator;
    private boolean smartComponentLayoutEnabled;
    private boolean nodeEdgeOverlapAvoided;
    private boolean orientationLayouterEnabled;
    private double qualityTimeRatio = 0.6;
    private long maximumDuration = 30000;
    private byte scope;
    private double compactness = 0.5;
    private double preferredEdgeLength = 40;
    private double preferredMinimalNodeDistance = 10;
    private boolean nodeSizeAware = true;
    private boolean deterministic;
    private double minimalNodeDistance = 10;
    private boolean nodeOverlapsAllowed;
    private OutputBounds outputRestriction;

    public boolean isMultiThreadingAllowed()
    {
        return multiThreadingAllowed;
    }

    public void setMultiThreadingAllowed(boolean multiThreadingAllowed)
    {
        this.multiThreadingAllowed = multiThreadingAllowed;
    }

    public double getGroupNodeCompactness()
    {
        return groupNodeCompactness;
    }

    public void setGroupNodeCompactness(double groupNodeCompactness)
    {
        this.groupNodeCompactness = groupNodeCompactness;
    }

    public boolean isAutomaticGroupNodeCompactionEnabled()
    {
        return automaticGroupNodeCompactionEnabled;
    }

    public void setAutomaticGroupNodeCompactionEnabled(boolean automaticGroupNodeCompactionEnabled)
    {
        this.automaticGroupNodeCompactionEnabled = automaticGroupNodeCompactionEnabled;
    }

    public boolean isAutoClusteringEnabled()
    {
        return autoClusteringEnabled;
    }

    public void setAutoClusteringEnabled(boolean autoClusteringEnabled)
    {
        this.autoClusteringEnabled = autoClusteringEnabled;
    }

    public double getAutoClusteringQuality()
    {
        return autoClusteringQuality;
    }

    public void setAutoClusteringQuality(double autoClusteringQuality)
    {
        this.autoClusteringQuality = autoClusteringQuality;
    }

    public boolean isConsiderNodeLabelsEnabled()
    {
        return considerNodeLabelsEnabled;
    }

    public void setConsiderNodeLabelsEnabled(boolean considerNodeLabelsEnabled)
    {
        this.considerNodeLabelsEnabled = considerNodeLabelsEnabled;
    }

    public GroupBounds getGroupBoundsCalculator()
    {
        return groupBoundsCalculator;
    }

    public void setGroupBoundsCalculator(GroupBounds groupBoundsCalculator)
    {
        this.groupBoundsCalculator = groupBoundsCalculator;
    }

    public boolean isSmartComponentLayoutEnabled()
    {
        return smartComponentLayoutEnabled;
    }

    public void setSmartComponentLayoutEnabled(boolean smartComponentLayoutEnabled)
    {
        this.smartComponentLayoutEnabled = smartComponentLayoutEnabled;
    }

    public boolean isNodeEdgeOverlapAvoided()
    {
        return nodeEdgeOverlapAvoided;
    }

    public void setNodeEdgeOverlapAvoided(boolean nodeEdgeOverlapAvoided)
    {
        this.nodeEdgeOverlapAvoided = nodeEdgeOverlapAvoided;
    }

    public boolean isOrientationLayouterEnabled()
    {
        return orientationLayouterEnabled;
    }

    public void setOrientationLayouterEnabled(boolean orientationLayouterEnabled)
    {
        this.orientationLayouterEnabled = orientationLayouterEnabled;
    }

    public double getQualityTimeRatio()
    {
        return qualityTimeRatio;
    }

    public void setQualityTimeRatio(double qualityTimeRatio)
    {
        this.qualityTimeRatio = qualityTimeRatio;
    }

    public long getMaximumDuration()
    {
        return maximumDuration;
    }

    public void setMaximumDuration(long maximumDuration)
    {
        this.maximumDuration = maximumDuration;
    }

    public byte getScope()
    {
        return scope;
    }

    public void setScope(byte scope)
    {
        this.scope = scope;
    }

    public double getCompactness()
    {
        return compactness;
    }

    public void setCompactness(double compactness)
    {
        this.compactness = compactness;
    }

    public double getPreferredEdgeLength()
    {
        return preferredEdgeLength;
    }

    public void setPreferredEdgeLength(double preferredEdgeLength)
    {
        this.preferredEdgeLength = preferredEdgeLength;
    }

    public double getPreferredMinimalNodeDistance()
    {
        return preferredMinimalNodeDistance;
    }

    public void setPreferredMinimalNodeDistance(double preferredMinimalNodeDistance)
    {
        this.preferredMinimalNodeDistance = preferredMinimalNodeDistance;
    }

    public boolean isNodeSizeAware()
    {
        return nodeSizeAware;
    }

    public void setNodeSizeAware(boolean nodeSizeAware)
    {
        this.nodeSizeAware = nodeSizeAware;
    }

    public boolean isDeterministic()
    {
        return deterministic;
    }

    public void setDeterministic(boolean deterministic)
    {
        this.deterministic = deterministic;
    }

    public double getMinimalNodeDistance()
    {
        return minimalNodeDistance;
    }

    public void setMinimalNodeDistance(double minimalNodeDistance)
    {
        this.minimalNodeDistance = minimalNodeDistance;
    }

    public boolean isNodeOverlapsAllowed()
    {
        return nodeOverlapsAllowed;
    }

    public void setNodeOverlapsAllowed(boolean nodeOverlapsAllowed)
    {
        this.nodeOverlapsAllowed = nodeOverlapsAllowed;
    }

    public OutputBounds getOutputRestriction()
    {
        return outputRestriction;
    }

    public void setOutputRestriction(OutputBounds outputRestriction)
    {
        this.outputRestriction = outputRestriction;
    }

    public void doLayoutCore(Graph2 graph)
    {
        SpringLayouter.place(graph, preferredEdgeLength, (int) Math.max(1, 300 * qualityTimeRatio), deterministic);
        if (!nodeOverlapsAllowed) {
            OverlapStage.separate(graph, minimalNodeDistance);
        }
    }
}
