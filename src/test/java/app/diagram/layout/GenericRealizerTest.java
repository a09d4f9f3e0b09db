/*
 * Tests that named configurations, registered in the node and edge realizer registries, decide how
 * realizers paint, initialize and validate. Each test puts strategy objects into a map, registers
 * the map under a name, and builds a realizer by that name. It then checks pixels of a 200x200
 * rendering or the exceptions that are thrown. Only the "counted" entry is removed again; the
 * "magenta" and "thick" entries stay registered after their tests.
 */
package app.diagram.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import app.reflect.Edge2;
import app.reflect.Node2;

class GenericRealizerTest {

    /** Fills the node's box in magenta; at small zoom in cyan. */
    static class FillPainter implements NodePainter {
        public void paint(NodeRealizer r, Graphics2D g) {
            g.setColor(Color.magenta);
            g.fill(new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
        }

        /**
         * Cyan differs from the magenta of paint, so a sampled pixel shows which of the two paths
         * the view took.
         */
        public void paintSloppy(NodeRealizer r, Graphics2D g) {
            g.setColor(Color.cyan);
            g.fill(new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
        }
    }

    /**
     * Sizing the view to the image's 200x200 makes the view's area and the sampled pixels match;
     * TYPE_INT_RGB has no alpha, so each getRGB wraps into a plain Color.
     */
    private static BufferedImage paint(Graph2DView view) {
        view.setSize(200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        view.paint(g);
        g.dispose();
        return img;
    }

    @Test
    void nodeOfARegisteredConfigurationPaintsWithItsPainter() {
        ConfigRegistry factory = GenericNodeRealizer.getFactory();
        Map map = factory.newConfigMap();
        map.put(NodePainter.class, new FillPainter());
        factory.register("magenta", map);
        Graph2D g = new Graph2D();
        GenericNodeRealizer r = new GenericNodeRealizer("magenta");
        r.setFrame(40, 40, 60, 60);
        g.createNode(r);
        Graph2DView view = new Graph2DView(g);
        // Without antialiasing, edge pixels are not blended, so each sampled pixel is exactly the
        // fill or line colour.
        view.setAntialiasedPainting(false);
        // The frame spans 40 to 100 on both axes, so (70, 70) is its centre.
        assertEquals(Color.magenta, new Color(paint(view).getRGB(70, 70)));
        // An unknown name is rejected when the realizer is built, and the message quotes the name.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
            () -> new GenericNodeRealizer("nothing"));
        assertEquals("Given configuration for GenericNodeRealizer does not exist: \"nothing\"", e.getMessage());
    }

    @Test
    void applyingAConfigurationInitializesOnceAndRemovalKeepsTheNodesEntry() {
        ConfigRegistry factory = GenericNodeRealizer.getFactory();
        List seen = new ArrayList();
        Map map = factory.newConfigMap();
        // The initializer records each realizer it is called with, so the list counts the calls.
        map.put(ConfigInitializer.class, (ConfigInitializer) seen::add);
        factory.register("counted", map);
        GenericNodeRealizer r = new GenericNodeRealizer();
        r.setConfiguration("counted");
        // Applying the same name a second time adds no entry, so the list holds r only once.
        r.setConfiguration("counted");
        assertEquals(List.of(r), seen);
        // The registry hands back the very object that was put in the map.
        assertSame(map.get(ConfigInitializer.class), factory.getByType("counted", ConfigInitializer.class));
        // Removal clears the registry entry, but the realizer keeps its configuration name; only
        // setting that name again fails.
        factory.removeConfig("counted");
        assertNull(factory.getByType("counted", ConfigInitializer.class));
        assertEquals("counted", r.getConfiguration());
        assertThrows(IllegalArgumentException.class, () -> r.setConfiguration("counted"));
    }

    @Test
    void edgeOfARegisteredContextIsRoutedAndPaintedByItsStrategies() {
        ContextRegistry factory = GenericEdgeRealizer.getFactory();
        Map map = factory.createDefaultFactories();
        // The stroke is 3 pixels wide, so sample points on the computed path reliably hit the
        // line.
        map.put(RouteDrawer.class, (RouteDrawer) (r, bends, path, g, selected) -> {
            g.setColor(Color.magenta);
            g.setStroke(new java.awt.BasicStroke(3));
            g.draw(path);
        });
        factory.register("thick", map);
        Graph2D g = new Graph2D();
        Node2 a = g.createNode(30, 30, "");
        Node2 b = g.createNode(170, 30, "");
        GenericEdgeRealizer r = new GenericEdgeRealizer("thick");
        Edge2 e = g.createEdge(a, b, r);
        // A bend added after the source goes through the default bend handler.
        r.insertBend(0, 100, 150);
        // With bends at (100, 150) and (120, 150), pixel (110, 150) lies on the segment between
        // them.
        r.insertBend(1, 120, 150);
        assertEquals(100, r.getBend(0).getX());
        assertEquals(120, r.getBend(1).getX());
        Graph2DView view = new Graph2DView(g);
        view.setAntialiasedPainting(false);
        BufferedImage img = paint(view);
        assertEquals(Color.magenta, new Color(img.getRGB(110, 150)));
        // The first segment runs from the source centre (30, 30) to the bend (100, 150), and (65,
        // 90) is its midpoint.
        assertEquals(Color.magenta, new Color(img.getRGB(65, 90)));
        r.removeBend(r.getBend(0));
        assertEquals(1, r.bendCount());
    }

    @Test
    void contextsNeedPathCalculatorAndBendHandlerAndAKnownName() {
        ContextRegistry factory = GenericEdgeRealizer.getFactory();
        Map map = factory.createDefaultFactories();
        // Registration checks the map: with no ClassInfo entry it fails with the PathCalculator
        // message, and with no NodeStrategy entry it fails with the BendHandler message.
        map.remove(ClassInfo.class);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> factory.register("x", map));
        assertEquals("Need PathCalculator instance!", e.getMessage());
        // Putting ClassInfo back leaves the missing NodeStrategy entry as the only fault in the
        // second attempt.
        map.put(ClassInfo.class, new DefaultFactory());
        map.remove(NodeStrategy.class);
        e = assertThrows(IllegalArgumentException.class, () -> factory.register("x", map));
        assertEquals("Need BendHandler instance!", e.getMessage());
        // Neither failed registration stores "x", so the lookup yields null and the constructor
        // rejects the name.
        assertNull(factory.lookup("x", ClassInfo.class));
        assertThrows(IllegalArgumentException.class, () -> new GenericEdgeRealizer("x"));
    }
}
