package layout;

import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import java.util.Collections;

/**
 * Stand-in for the polyline edge router of the graph library, which the first commit lacks: each
 * edge becomes a straight line between the centres of its nodes. It routes the edges that the map under its selected-edges key reads true for, or all edges when
 * no key is set or the graph has no map under it. Only the
 * members that its callers use.
 */
public class PolylineRouter implements Layouter2
{
    private Object selectedEdgesKey;

    public Object getSelectedEdgesKey()
    {
        return selectedEdgesKey;
    }

    public void setSelectedEdgesKey(Object selectedEdgesKey)
    {
        this.selectedEdgesKey = selectedEdgesKey;
    }

    public boolean canLayout(Graph2 graph)
    {
        return true;
    }

    public void doLayout(Graph2 graph)
    {
        AttributeMap selected = selectedEdgesKey == null ? null : graph.getData(selectedEdgesKey);
        for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next()) {
            Edge2 e = ec.edge();
            if (selected == null || selected.getBool(e)) {
                route(graph, e);
            }
        }
    }

    private static void route(Graph2 graph, Edge2 e)
    {
        graph.setBends(e, Collections.emptyList());
        graph.resetPort(e);
    }
}
