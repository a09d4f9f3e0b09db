package layout;

import app.geom.Point2;
import app.reflect.Edge2;
import java.util.Arrays;

/**
 * Stand-in for the channel edge router of the graph library, which the first commit lacks: each
 * edge leaves the bottom of its source and enters the top of its target, and turns twice at the
 * height halfway between, the channel between the two. Which edges it routes: see {@link SelectedEdgesRouter}. Only the members that
 * its callers use.
 */
public class ChannelRouter extends SelectedEdgesRouter
{
    protected void route(Graph2 graph, Edge2 e)
    {
        Point2 s = graph.centerOf(e.getSource());
        Point2 t = graph.centerOf(e.getTarget());
        double sy = s.y + graph.getHeight(e.getSource()) / 2;
        double ty = t.y - graph.getHeight(e.getTarget()) / 2;
        double mid = (sy + ty) / 2;
        graph.setBends(e, Arrays.asList(new Point2(s.x, mid), new Point2(t.x, mid)));
        graph.setSourcePoint(e, new Point2(s.x, sy));
        graph.setTargetPoint(e, new Point2(t.x, ty));
    }
}
