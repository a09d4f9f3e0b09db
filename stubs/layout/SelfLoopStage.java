package layout;

import app.geom.Point2;
import app.reflect.Edge2;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the self-loop stage of the graph library, which the first commit lacks: the core
 * layouter runs without the self-loops, and then each self-loop of a node leaves its right side and
 * enters its top, around the upper right corner, the k-th loop of a node k line distances further
 * out than the one before. Style, corner points and the smart and keep flags are kept for the API
 * and not read. Only the members that the API adapter calls.
 */
public class SelfLoopStage extends BaseLayouter
{
    private int cornerApproximationPointsCount = 2;
    private double lineDistance = 10;
    private boolean smartSelfloopPlacementEnabled;
    private byte layoutStyle;
    private boolean keepAllSelfloopLayoutsEnabled;

    public int getCornerApproximationPointsCount()
    {
        return cornerApproximationPointsCount;
    }

    public void setCornerApproximationPointsCount(int cornerApproximationPointsCount)
    {
        this.cornerApproximationPointsCount = cornerApproximationPointsCount;
    }

    public double getLineDistance()
    {
        return lineDistance;
    }

    public void setLineDistance(double lineDistance)
    {
        this.lineDistance = lineDistance;
    }

    public boolean isSmartSelfloopPlacementEnabled()
    {
        return smartSelfloopPlacementEnabled;
    }

    public void setSmartSelfloopPlacementEnabled(boolean smartSelfloopPlacementEnabled)
    {
        this.smartSelfloopPlacementEnabled = smartSelfloopPlacementEnabled;
    }

    public byte getLayoutStyle()
    {
        return layoutStyle;
    }

    public void setLayoutStyle(byte layoutStyle)
    {
        this.layoutStyle = layoutStyle;
    }

    public boolean isKeepAllSelfloopLayoutsEnabled()
    {
        return keepAllSelfloopLayoutsEnabled;
    }

    public void setKeepAllSelfloopLayoutsEnabled(boolean keepAllSelfloopLayoutsEnabled)
    {
        this.keepAllSelfloopLayoutsEnabled = keepAllSelfloopLayoutsEnabled;
    }

    public boolean canLayout(Graph2 graph)
    {
        return isLayoutable(graph);
    }

    public void doLayout(Graph2 graph)
    {
        Edge2[] loops = Arrays.stream(graph.edgeArray()).filter(e -> e.getSource() == e.getTarget()).toArray(Edge2[]::new);
        for (Edge2 e : loops) {
            graph.hideEdge(e);
        }
        initialize(graph);
        Map<Object, Integer> count = new HashMap<>();
        for (Edge2 e : loops) {
            graph.restoreEdge(e);
            int k = count.merge(e.getSource(), 1, Integer::sum);
            double w = graph.getWidth(e.getSource()) / 2;
            double h = graph.getHeight(e.getSource()) / 2;
            Point2 c = graph.centerOf(e.getSource());
            double d = k * lineDistance;
            graph.setBends(e, Arrays.asList(new Point2(c.x + w + d, c.y), new Point2(c.x + w + d, c.y - h - d),
                new Point2(c.x, c.y - h - d)));
            graph.setSourcePort(e, new Point2(w, 0));
            graph.setTargetPort(e, new Point2(0, -h));
        }
    }
}
