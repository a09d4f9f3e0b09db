package layout;

import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.NodeCursor2;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the layout of a graph into another orientation and back, so that a layouter that works
 * along one axis can work along the other. Mode 1 turns the layout a quarter turn, (x, y) to
 * (-y, x); mode 2 mirrors it left to right, (x, y) to (-x, y); other modes leave it as it is.
 * {@link #capture(Graph2)} applies the change and {@link #restore(Graph2)} undoes it.
 */
public class LayoutSettings
{
    private final byte mode;
    private int capacity;

    public LayoutSettings(byte mode)
    {
        this.mode = mode;
    }

    /** Changes the layout of the graph into this orientation. */
    /** Sets how many entries the settings are to hold. */
    public void setCapacity(int capacity)
    {
        this.capacity = capacity;
    }

    public void capture(Graph2 graph)
    {
        transform(graph, false);
    }

    /** Changes the layout of the graph back from this orientation. */
    public void restore(Graph2 graph)
    {
        transform(graph, true);
    }

    private void transform(Graph2 graph, boolean back)
    {
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            Shape s = graph.getShape(nc.node());
            Point2 a = map(new Point2(s.getX(), s.getY()), back);
            Point2 b = map(new Point2(s.getX() + s.getWidth(), s.getY() + s.getHeight()), back);
            // A quarter turn swaps width and height and can swap the corners' order, so size and
            // location come from both mapped corners. In mode 1 a 4 by 2 box at 0,0 becomes a 2 by
            // 4 box at -2,0.
            s.setSize(Math.abs(b.x - a.x), Math.abs(b.y - a.y));
            s.setLocation(Math.min(a.x, b.x), Math.min(a.y, b.y));
        }
        for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next()) {
            Edge2 e = ec.edge();
            List bends = new ArrayList();
            NodeEdges path = graph.getBendPoints(e);
            for (int i = 0; i < path.size(); i++) {
                bends.add(map(path.getPoint(i), back));
            }
            graph.setBends(e, bends);
            // Ports are offsets from the node's centre, so they turn like points with no
            // translation; the centre moves with the box.
            graph.setSourcePort(e, map(path.getStart(), back));
            graph.setTargetPort(e, map(path.getEnd(), back));
        }
    }

    private Point2 map(Point2 p, boolean back)
    {
        switch (mode) {
            case 1:
                // The inverse turn is (x, y) to (y, -x): (1, 2) goes to (-2, 1) and back to (1,
                // 2).
                return back ? new Point2(p.y, -p.x) : new Point2(-p.y, p.x);
            case 2:
                // A mirror undoes itself, so back needs no case of its own.
                return new Point2(-p.x, p.y);
            default:
                return p;
        }
    }
}
