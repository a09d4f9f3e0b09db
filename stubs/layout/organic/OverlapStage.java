package layout.organic;

import app.reflect.Node2;
import java.util.Arrays;
import java.util.Comparator;
import layout.BaseLayouter;
import layout.Graph2;

/**
 * Stand-in for the overlap removal stage of the graph library's organic layouters, which the first
 * commit lacks: after the core layouter, nodes are taken left to right, and a node whose box, grown
 * by the minimal node distance, meets the box of a node before it is pushed right past it. The
 * maximum duration is kept for the API and not read. Only the members that the API adapter calls.
 */
public class OverlapStage extends BaseLayouter
{
    private long maximumDuration = Long.MAX_VALUE;
    private double minimalNodeDistance = 10;

    public long getMaximumDuration()
    {
        return maximumDuration;
    }

    public void setMaximumDuration(long maximumDuration)
    {
        this.maximumDuration = maximumDuration;
    }

    public double getMinimalNodeDistance()
    {
        return minimalNodeDistance;
    }

    public void setMinimalNodeDistance(double minimalNodeDistance)
    {
        this.minimalNodeDistance = minimalNodeDistance;
    }

    public boolean canLayout(Graph2 graph)
    {
        return isLayoutable(graph);
    }

    public void doLayout(Graph2 graph)
    {
        initialize(graph);
        separate(graph, minimalNodeDistance);
    }

    /** Pushes each node right past the nodes before it whose boxes, grown by the distance, it meets. */
    static void separate(Graph2 graph, double distance)
    {
        Node2[] nodes = graph.nodeArray();
        Arrays.sort(nodes, Comparator.comparingDouble(graph::getX));
        for (int i = 1; i < nodes.length; i++) {
            for (int j = 0; j < i; j++) {
                Node2 a = nodes[j];
                Node2 b = nodes[i];
                boolean meetX = graph.getX(b) < graph.getX(a) + graph.getWidth(a) + distance;
                boolean meetY = graph.getY(b) < graph.getY(a) + graph.getHeight(a) + distance
                    && graph.getY(a) < graph.getY(b) + graph.getHeight(b) + distance;
                if (meetX && meetY) {
                    graph.setLocation(b, graph.getX(a) + graph.getWidth(a) + distance, graph.getY(b));
                }
            }
        }
    }
}
