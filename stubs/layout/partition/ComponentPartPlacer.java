package layout.partition;

import app.reflect.AttributeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import layout.Graph2;
import layout.stages.ComponentLayouter2;

/**
 * Stand-in for the component partition placer of the graph library, which the first commit lacks:
 * it puts the partitions in a row, left to right, their tops level, the spacing of the component
 * layouter apart. The component layouter is kept for the API. Only the members that the API adapter
 * calls.
 */
public class ComponentPartPlacer implements PartPlacer
{
    private ComponentLayouter2 componentLayouter;

    public ComponentLayouter2 getComponentLayouter()
    {
        return componentLayouter;
    }

    public void setComponentLayouter(ComponentLayouter2 componentLayouter)
    {
        this.componentLayouter = componentLayouter;
    }

    public void placePartitions(Graph2 graph, AttributeMap partitionIds, AttributeMap interEdges)
    {
        Map<Integer, List<Node2>> parts = new TreeMap<>();
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            parts.computeIfAbsent(partitionIds.getInt(nc.node()), id -> new ArrayList<>()).add(nc.node());
        }
        double x = 0;
        for (List<Node2> part : parts.values()) {
            double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
            for (Node2 n : part) {
                minX = Math.min(minX, graph.getX(n));
                minY = Math.min(minY, graph.getY(n));
                maxX = Math.max(maxX, graph.getX(n) + graph.getWidth(n));
            }
            for (Node2 n : part) {
                graph.setLocation(n, graph.getX(n) - minX + x, graph.getY(n) - minY);
            }
            x += maxX - minX + ComponentLayouter2.SPACING;
        }
    }
}
