/*
 * Tests that layouts run by LayoutUpdater run away from the Swing event thread, and that their
 * result comes back to the view. Each test builds a Graph2D and hands it to an updater or
 * layouter. Between steps, the test waits for the worker thread and then empties the event queue
 * with an empty invokeAndWait, so results queued for the event thread are applied before anything
 * is asserted. The last test runs a RoutingLayouter directly, with no threads.
 */
package app.diagram.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.layout.routing.RoutingKeys;
import app.layout.routing.grid.Router;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.Node2;
import app.task.Dispatcher;
import layout.Graph2;
import layout.Layouter2;
import java.awt.geom.Point2D;

class BackgroundLayoutTest {

    /**
     * Checks that the edge has at least one bend (more than two path points) and that each segment
     * between consecutive points is horizontal or vertical.
     */
    private static void assertOrthogonal(EdgeRealizer r) {
        List pts = r.getPathPoints();
        assertTrue(pts.size() > 2, "bends " + pts);
        for (int i = 1; i < pts.size(); i++) {
            Point2D a = (Point2D) pts.get(i - 1), b = (Point2D) pts.get(i);
            // A tolerance of 1e-6 allows for rounding in the router's coordinates.
            assertTrue(Math.abs(a.getX() - b.getX()) < 1e-6 || Math.abs(a.getY() - b.getY()) < 1e-6, "segment " + a + " " + b);
        }
    }

    @Test
    void routerRunsOffTheEventThreadAndItsRouteLandsInTheView() throws Exception {
        Graph2D g = new Graph2D();
        Node2 a = g.createNode(50, 50, "a");
        Node2 b = g.createNode(250, 200, "b");
        Edge2 e = g.createEdge(a, b);
        Graph2DView view = new Graph2DView(g);
        LayoutUpdater updater = new LayoutUpdater(view, new Router(), new Dispatcher());
        // start is called on the event thread. The view is already disabled when start returns, so
        // it stays disabled while the layout runs.
        SwingUtilities.invokeAndWait(() -> {
            updater.start();
            assertFalse(view.isEnabled());
        });
        // The join is bounded at 10 seconds, so a hung router fails the assertions below instead
        // of blocking the build.
        updater.getThread().join(10000);
        // The result is applied by the runner queued on the event thread.
        SwingUtilities.invokeAndWait(() -> { });
        // After the queue is flushed, the run is fully over: no error was recorded, the monitor is
        // idle, and the view is enabled again.
        assertNull(updater.getError());
        assertTrue(updater.getMonitor().isIdle());
        assertTrue(view.isEnabled());
        assertOrthogonal(g.getRealizer(e));
    }

    @Test
    void aRestartDuringARunAppliesOnlyTheNewRun() throws Exception {
        Graph2D g = new Graph2D();
        g.createNode(50, 50, "a");
        Graph2DView view = new Graph2DView(g);
        CountDownLatch hold = new CountDownLatch(1);
        // The run on the one-node graph ends only after the run on the grown graph.
        Layouter2 layouter = new Layouter2() {
            public boolean canLayout(Graph2 graph) {
                return true;
            }

            public void doLayout(Graph2 graph) {
                // Only the first run sees one node and blocks on the latch. The run after the node
                // is added passes straight through.
                if (graph.nodeCount() == 1) {
                    try {
                        hold.await();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        };
        LayoutUpdater updater = new LayoutUpdater(view, layouter, new Dispatcher());
        SwingUtilities.invokeAndWait(updater::start);
        // Kept so the blocked first run can be joined after its replacement has started.
        Thread first = updater.getThread();
        SwingUtilities.invokeAndWait(() -> {
            g.createNode(150, 50, "b");
            // Adding a node and calling recover on the event thread starts a second run, so
            // getThread now returns the new thread.
            updater.getMonitor().recover();
        });
        // The second run is awaited before the latch opens, so the stale first run finishes last.
        updater.getThread().join(10000);
        hold.countDown();
        first.join(10000);
        SwingUtilities.invokeAndWait(() -> { });
        // The kept result is from the two-node graph, even though the one-node run ended after it.
        assertEquals(2, updater.getResult().getGraph().nodeCount());
        assertTrue(view.isEnabled());
    }

    @Test
    void routingLayouterRoutesTheMarkedEdgesStraightAfterItsRouter() {
        Graph2D g = new Graph2D();
        Node2 a = g.createNode(50, 50, "a");
        Node2 b = g.createNode(250, 200, "b");
        Node2 c = g.createNode(50, 300, "c");
        Edge2 routed = g.createEdge(a, b);
        Edge2 marked = g.createEdge(b, c);
        // The map marks only the edge b to c. Every other edge and every getter gives null, false
        // or 0.
        g.addData(RoutingKeys.ROUTE_MAP_KEY, new AttributeMap() {
            public Object get(Object edge) {
                return edge == marked ? RoutingKeys.ROUTE_MARK : null;
            }

            public boolean getBool(Object key) {
                return false;
            }

            public int getInt(Object key) {
                return 0;
            }

            public double getDouble(Object key) {
                return 0;
            }
        });
        // Runs synchronously on the test thread.
        new RoutingLayouter(new Router()).doLayout(g);
        assertOrthogonal(g.getRealizer(routed));
        // The marked edge gets no bends, and the unmarked one goes through the router.
        assertEquals(0, g.getRealizer(marked).bendCount());
        // No routing data is left on the graph afterward.
        assertNull(g.getData(RoutingKeys.ROUTE_KEY));
    }
}
