package layout;

import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;

/**
 * Stand-in base of the edge router stand-ins of this package (the first commit lacks the routers):
 * routes the edges that the map under its selected-edges key reads true for, or all edges when no
 * key is set or the graph has no map under it.
 */
public abstract class SelectedEdgesRouter implements Layouter2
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

    /** Routes one edge. */
    protected abstract void route(Graph2 graph, Edge2 e);
}
