package layout;

import app.geom.Point2;
import app.reflect.Edge2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the parallel-edge stage of the graph library, which the first commit lacks: of each
 * group of parallel edges (same end nodes; in directed mode also the same direction) only the first
 * goes to the core layouter; then the others take its path, moved beside it by the line distance,
 * alternately to its left and right. Adaptive distances and joined ends are kept for the API and
 * not read. Only the members that the API adapter calls.
 */
public class ParallelEdgeStage extends BaseLayouter
{
    private boolean directedModeEnabled;
    private boolean usingAdaptiveLineDistances = true;
    private double lineDistance = 10;
    private boolean joinEndsEnabled;
    private double absJoinEndDistance = 20;
    private double relJoinEndDistance = 0.1;
    private boolean leadingEdgeAdjustmentEnabled = true;

    public boolean isDirectedModeEnabled()
    {
        return directedModeEnabled;
    }

    public void setDirectedModeEnabled(boolean directedModeEnabled)
    {
        this.directedModeEnabled = directedModeEnabled;
    }

    public boolean isUsingAdaptiveLineDistances()
    {
        return usingAdaptiveLineDistances;
    }

    public void setUsingAdaptiveLineDistances(boolean usingAdaptiveLineDistances)
    {
        this.usingAdaptiveLineDistances = usingAdaptiveLineDistances;
    }

    public double getLineDistance()
    {
        return lineDistance;
    }

    public void setLineDistance(double lineDistance)
    {
        this.lineDistance = lineDistance;
    }

    public boolean isJoinEndsEnabled()
    {
        return joinEndsEnabled;
    }

    public void setJoinEndsEnabled(boolean joinEndsEnabled)
    {
        this.joinEndsEnabled = joinEndsEnabled;
    }

    public double getAbsJoinEndDistance()
    {
        return absJoinEndDistance;
    }

    public void setAbsJoinEndDistance(double absJoinEndDistance)
    {
        this.absJoinEndDistance = absJoinEndDistance;
    }

    public double getRelJoinEndDistance()
    {
        return relJoinEndDistance;
    }

    public void setRelJoinEndDistance(double relJoinEndDistance)
    {
        this.relJoinEndDistance = relJoinEndDistance;
    }

    public boolean isLeadingEdgeAdjustmentEnabled()
    {
        return leadingEdgeAdjustmentEnabled;
    }

    public void setLeadingEdgeAdjustmentEnabled(boolean leadingEdgeAdjustmentEnabled)
    {
        this.leadingEdgeAdjustmentEnabled = leadingEdgeAdjustmentEnabled;
    }

    public boolean canLayout(Graph2 graph)
    {
        return isLayoutable(graph);
    }

    public void doLayout(Graph2 graph)
    {
        Map<List<Object>, List<Edge2>> groups = new LinkedHashMap<>();
        for (Edge2 e : graph.edgeArray()) {
            List<Object> key = Arrays.asList(e.getSource(), e.getTarget());
            List<Edge2> group = groups.get(key);
            if (group == null && !directedModeEnabled) {
                group = groups.get(Arrays.asList(e.getTarget(), e.getSource()));
            }
            if (group == null) {
                groups.put(key, group = new ArrayList<>());
            } else {
                graph.hideEdge(e);
            }
            group.add(e);
        }
        initialize(graph);
        for (List<Edge2> group : groups.values()) {
            Edge2 first = group.get(0);
            Point2 s = graph.sourcePoint(first);
            Point2 t = graph.targetPoint(first);
            double len = Math.max(1e-9, Point2.distance(s, t));
            double nx = (s.y - t.y) / len;
            double ny = (t.x - s.x) / len;
            for (int i = 1; i < group.size(); i++) {
                Edge2 e = group.get(i);
                graph.restoreEdge(e);
                double d = ((i + 1) / 2) * lineDistance * (i % 2 == 1 ? 1 : -1);
                List<Point2> bends = new ArrayList<>();
                for (Iterator it = graph.bendsOf(first).iterator(); it.hasNext();) {
                    Point2 p = (Point2) it.next();
                    bends.add(new Point2(p.x + nx * d, p.y + ny * d));
                }
                Point2 a = new Point2(s.x + nx * d, s.y + ny * d);
                Point2 b = new Point2(t.x + nx * d, t.y + ny * d);
                if (e.getSource() != first.getSource()) {
                    java.util.Collections.reverse(bends);
                    Point2 swap = a;
                    a = b;
                    b = swap;
                }
                graph.setBends(e, bends);
                graph.setSourcePoint(e, a);
                graph.setTargetPoint(e, b);
            }
        }
    }
}
