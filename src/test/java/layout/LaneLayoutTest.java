/*
 * Checks that LaneLayout breaks a layout that is too wide into lanes, either toward a square-like
 * aspect ratio or up to a set maximum width. The row helper builds six 40 by 40 boxes with
 * straight edges between them. routedEdges asserts that every segment of every edge is horizontal
 * or vertical and counts the edges that got bends.
 */
package layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Segment;
import app.geom.SegmentCursor;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import java.awt.Rectangle;
import org.junit.jupiter.api.Test;

class LaneLayoutTest {
    /** Six 40 by 40 boxes in a row, 100 apart, each joined to the next by a straight edge. */
    static Graph2 row() {
        Graph2 g = new Graph2();
        Node2 last = null;
        for (int i = 0; i < 6; i++) {
            Node2 n = g.createNode();
            g.setSize(n, 40, 40);
            // The row spans x 0 to 540 and is only 40 high, far wider than tall.
            g.setLocation(n, i * 100, 0);
            if (last != null) {
                g.createEdge(last, n);
            }
            last = n;
        }
        return g;
    }

    /** Returns the number of edges with bends, after checking that all paths are orthogonal. */
    static int routedEdges(Graph2 g) {
        int routed = 0;
        for (EdgeCursor2 ec = g.edgeCursor(); ec.ok(); ec.next()) {
            for (SegmentCursor sc = g.routeOf(ec.edge()).getSegments(); sc.hasCurrent(); sc.next()) {
                Segment s = sc.current();
                assertTrue(s.isHorizontal() || s.isVertical(), s.toString());
            }
            // An edge counts once if it has any bend at all, however many it has.
            routed += g.bendsOf(ec.edge()).isEmpty() ? 0 : 1;
        }
        return routed;
    }

    @Test
    void wrapsATooWideLayoutToAnAspectRatioOrAMaximumWidth() {
        Graph2 g = row();
        new LaneLayout().doLayout(g);
        Rectangle r = g.getBounds();
        // The ratio is taken in double, because int division of width by height would truncate.
        assertTrue(r.width / (double) r.height > 0.8 && r.width / (double) r.height < 1.25, r.toString());
        assertEquals(3, routedEdges(g));

        g = row();
        LaneLayout lanes = new LaneLayout();
        lanes.setHorizontal(true);
        // Horizontal lanes are limited to 250 wide; the bounds asserted next are 251 by 140.
        lanes.setMaxWidth(250);
        lanes.doLayout(g);
        r = g.getBounds();
        assertEquals(251, r.width);
        assertEquals(140, r.height);
        assertEquals(2, routedEdges(g));
    }
}
