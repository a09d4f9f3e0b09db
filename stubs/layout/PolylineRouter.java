package layout;

import app.reflect.Edge2;
import java.util.Collections;

/**
 * Stand-in for the polyline edge router of the graph library, which the first commit lacks: each
 * edge becomes a straight line between the centres of its nodes. Which edges it routes: see {@link SelectedEdgesRouter}. Only the
 * members that its callers use.
 */
public class PolylineRouter extends SelectedEdgesRouter
{
    protected void route(Graph2 graph, Edge2 e)
    {
        graph.setBends(e, Collections.emptyList());
        graph.resetPort(e);
    }
}
