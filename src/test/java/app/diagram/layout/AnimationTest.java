/*
 * Tests animations. A node colour fade and a view zoom share one timing and run on the Swing
 * thread until both end. A fade stopped early jumps to its target colour and can be restored. An
 * angle interpolator turns the short way round.
 */
package app.diagram.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.geom.OrientedPoint;
import app.reflect.Node2;

class AnimationTest {

    @Test
    void nodeColourAndViewZoomRunOverFramesToTheirEndValues() throws Exception {
        Graph2D g = new Graph2D();
        Node2 n = g.createNode(50, 50, "n");
        NodeRealizer r = g.getRealizer(n);
        r.setFillColor(Color.red);
        Graph2DView view = new Graph2DView(g);
        // The test waits for two onEnd calls from the clock, one for each animation started.
        CountDownLatch ended = new CountDownLatch(2);
        List colours = new ArrayList();
        List zooms = new ArrayList();
        Clock clock = new Clock() {
            public void onBegin() {
            }

            public void onEnd() {
                ended.countDown();
            }
        };
        Timing timing = new Timing(view, clock, 10);
        AnimationListener seen = new AnimationListener() {
            public void onStart(NodeRealizer node) {
                colours.add(node.getFillColor());
            }

            public void onStop(NodeRealizer node) {
                colours.add(node.getFillColor());
            }
        };
        NodeColorAnimation fade = new NodeColorAnimation(r, Color.blue, timing, 300, seen);
        // Records the view's zoom after every frame.
        ZoomAnimation zoom = new ZoomAnimation(view, 2, timing, 300) {
            public void animate(double progress) {
                super.animate(progress);
                zooms.add(view.getZoom());
            }
        };
        SwingUtilities.invokeAndWait(() -> {
            fade.start();
            zoom.start();
        });
        assertTrue(ended.await(5, TimeUnit.SECONDS));
        assertEquals(Color.blue, r.getFillColor());
        assertEquals(Color.red, colours.get(0));
        // The last frame before stop already shows the end colour.
        assertEquals(Color.blue, colours.get(1));
        assertEquals(2.0, view.getZoom());
        // More than two frames were recorded, and the middle one lies strictly between the start
        // zoom 1 and the end zoom 2.
        assertTrue(zooms.size() > 2);
        double mid = (Double) zooms.get(zooms.size() / 2);
        assertTrue(mid > 1 && mid < 2, "zoom between the ends mid-way: " + mid);
    }

    @Test
    void earlyStopJumpsToTheEndAndRestoreGoesBack() throws Exception {
        NodeRealizer r = new ShapeNodeRealizer();
        r.setFillColor(Color.red);
        Clock none = new NoOpListener();
        NodeColorAnimation fade = new NodeColorAnimation(r, Color.blue, new Timing(null, none, 10), 10000, null);
        SwingUtilities.invokeAndWait(() -> {
            fade.start();
            // Halfway from red (255, 0, 0) to blue (0, 0, 255), each channel is 127.5, which the
            // check expects as 128.
            fade.animate(0.5);
            assertEquals(new Color(128, 0, 128), r.getFillColor());
            fade.stop();
            // A frame after stop changes nothing.
            fade.animate(0.1);
        });
        assertEquals(Color.blue, r.getFillColor());
        // Restore returns to the colour the node had when the fade started.
        fade.restoreColor();
        assertEquals(Color.red, r.getFillColor());
        // An angle from 0.1 to 6.2 turns the short way, through 0.
        AngleInterpolator turn = new AngleInterpolator(new OrientedPoint(0, 0, Math.cos(0.1), Math.sin(0.1)),
            new OrientedPoint(10, 0, Math.cos(6.2), Math.sin(6.2)));
        // The direct turn up from 0.1 to 6.2 is 6.1, but the way through 0 is only 0.1 + 2π − 6.2
        // ≈ 0.183. Half of that, about 0.092, is taken off 0.1, which gives about 0.008, while x
        // lands halfway at 5.
        turn.interpolate(0.5, 0.5);
        assertEquals(5, turn.current.getX(), 1e-9);
        assertEquals(0.1 - (0.1 + 2 * Math.PI - 6.2) / 2, turn.current.getAngle(), 1e-9);
    }
}
