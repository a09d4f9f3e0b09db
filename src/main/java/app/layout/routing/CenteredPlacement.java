package app.layout.routing;

import app.reflect.Edge2;
import app.reflect.Node2;
import layout.Graph2;

import java.awt.geom.Rectangle2D;
import java.util.List;

class CenteredPlacement extends LayoutStrategy {
    /**
     * Centres the path between the leftmost left x and the rightmost left x plus offset of the
     * out-edge targets. For example, lefts 0 and 40 with offset 20 give a midpoint of 30, so a
     * width-20 box starts at 20. With no out-edges, MAX_VALUE plus -MAX_VALUE is 0, so the box
     * centres on 0.
     */
    protected void placeNodes(PathBuilder path, List children, Rectangle2D r, double spacing) {
        boolean dbg = RoutingUtil.debugMode;
        Orientation orient = path.getOrientation();
        Node2 v = path.getNodeBox().getNode();
        Graph2 cache = (Graph2)v.getGraph();
        Bounds bounds = path.getBounds();
        double xl = Double.MAX_VALUE;
        double xr = -1.7976931348623157E308D;

        double xx;
        Edge2 e4 = v.firstOutEdge();
        while (true) {
            if (e4 != null) {
                Node2 u = e4.getTarget();
                PortOffsets epl = new PortOffsets(orient.getInverse(), cache.getShape(u));
                double left = epl.getLeftX();
                double dx = epl.getOffsetX();
                xx = left;
                if (dbg) {
                    break;
                }

                if (xx < xl) {
                    xl = left;
                }

                if (left + dx > xr) {
                    xr = left + dx;
                }

                e4 = e4.nextOutEdge();
                if (!dbg) {
                    continue;
                }
            }

            xx = bounds.getWidth();
            break;
        }

        path.shiftX(-bounds.getMinX() + ((xl + xr) * 0.5 - xx * 0.5));
    }
}
