package layout.organic;

import layout.BaseLayouter;
import layout.Graph2;

/**
 * Stand-in for the split-edge stage of the graph library's organic layouters, which the first
 * commit lacks: it runs the core layouter; the proxy nodes that would stand for edge segments are
 * not made. The keys and sizes are kept for the API. Only the members that the API adapter calls.
 */
public class EdgeSplitStage extends BaseLayouter
{
    private Object splitEdgesDpKey;
    private Object splitNodesDpKey;
    private double splitSegmentLength = 40;
    private double proxyNodeSize = 5;

    public Object getSplitEdgesDpKey()
    {
        return splitEdgesDpKey;
    }

    public void setSplitEdgesDpKey(Object splitEdgesDpKey)
    {
        this.splitEdgesDpKey = splitEdgesDpKey;
    }

    public Object getSplitNodesDpKey()
    {
        return splitNodesDpKey;
    }

    public void setSplitNodesDpKey(Object splitNodesDpKey)
    {
        this.splitNodesDpKey = splitNodesDpKey;
    }

    public double getSplitSegmentLength()
    {
        return splitSegmentLength;
    }

    public void setSplitSegmentLength(double splitSegmentLength)
    {
        this.splitSegmentLength = splitSegmentLength;
    }

    public double getProxyNodeSize()
    {
        return proxyNodeSize;
    }

    public void setProxyNodeSize(double proxyNodeSize)
    {
        this.proxyNodeSize = proxyNodeSize;
    }

    public boolean canLayout(Graph2 graph)
    {
        return isLayoutable(graph);
    }

    public void doLayout(Graph2 graph)
    {
        initialize(graph);
    }
}
