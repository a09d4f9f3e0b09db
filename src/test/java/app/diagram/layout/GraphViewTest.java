package app.diagram.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.reflect.Edge2;
import app.reflect.Node2;

/**
 * These tests check painting, path geometry, hit testing, element order, editing and navigation
 * against the fixed graph built below.
 */
class GraphViewTest {

    /** A at (50, 50) 40x40 with label "A", B an ellipse at (250, 150); edge A -> B bending at (250, 50). */
    private static Graph2D graph() {
        Graph2D g = new Graph2D();
        Node2 a = g.createNode(50, 50, "A");
        g.getRealizer(a).setFillColor(Color.yellow);
        g.getRealizer(a).setSize(40, 40);
        // Centring again after setSize puts A's box at 30..70 on both axes, whichever corner
        // setSize keeps.
        g.getRealizer(a).setCenter(50, 50);
        ShapeNodeRealizer rb = new ShapeNodeRealizer(ShapeNodeRealizer.ELLIPSE);
        rb.setFillColor(Color.green);
        rb.setSize(60, 40);
        rb.setCenter(250, 150);
        Node2 b = g.createNode(rb);
        Edge2 e = g.createEdge(a, b);
        g.getRealizer(e).appendBend(250, 50);
        g.getRealizer(e).setTargetArrow(Arrow.DELTA);
        g.getRealizer(e).setLineColor(Color.blue);
        g.getRealizer(e).setLabelText("e");
        return g;
    }

    /**
     * The view is sized to the 300x200 image, so world and image pixels line up at zoom 1.
     */
    private static BufferedImage paint(Graph2DView view) {
        view.setSize(300, 200);
        BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        view.paint(g);
        g.dispose();
        return img;
    }

    private static Color at(BufferedImage img, int x, int y) {
        return new Color(img.getRGB(x, y));
    }

    @Test
    void viewPaintsBackgroundNodesEdgesAndArrowsWhereTheRealizersSay() {
        Graph2D g = graph();
        Graph2DView view = new Graph2DView(g);
        view.setAntialiasedPainting(false);
        ConcentricCircleRenderer background = new ConcentricCircleRenderer(view, Color.pink);
        // One ring of radius 30 around B, in the start colour.
        background.setNode(g.nodeArray()[1]);
        background.addValue(30);
        background.setColors(Color.orange, Color.black);
        view.setBackgroundRenderer(background);
        BufferedImage img = paint(view);
        // (150, 190) is away from every element and the ring, so only the background colour shows.
        assertEquals(Color.pink, at(img, 150, 190));
        // (250, 175) is 25 below B's centre. That is inside the radius 30 ring, but outside the
        // ellipse, whose half-height is 20.
        assertEquals(Color.orange, at(img, 250, 175));
        // This is inside A's box but off the label at its centre.
        assertEquals(Color.yellow, at(img, 35, 65));
        // 20 left of B's centre lies within the ellipse's half-width of 30.
        assertEquals(Color.green, at(img, 230, 150));
        // The edge leaves A at its right side and runs along y = 50 to the bend.
        assertEquals(Color.blue, at(img, 150, 50));
        // 10 below the edge line shows only the background.
        assertEquals(Color.pink, at(img, 150, 60));
        // The arrow head, tip at the top of B (250, 130), is 8 wide 12 above the tip, beside the line.
        assertEquals(Color.blue, at(img, 247, 121));
        assertEquals(Color.pink, at(img, 247, 110));
        // A painter layer's own graph, and an image overlay centred on that layer.
        PainterLayer layer = new PainterLayer(view);
        NodeRealizer lr = layer.model.getRealizer(layer.model.createNode(150, 150, ""));
        lr.setSize(20, 20);
        lr.setCenter(150, 150);
        lr.setFillColor(Color.red);
        BufferedImage dot = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        dot.createGraphics().fillRect(0, 0, 4, 4);
        view.addDrawable(layer);
        view.addDrawable(new ImageOverlay(layer, dot, new java.awt.Rectangle(0, 0, 4, 4)));
        img = paint(view);
        // (144, 150) is inside the layer node's box 140..160 but outside the 4x4 overlay.
        assertEquals(Color.red, at(img, 144, 150));
        // The overlay image was filled in the default colour of a BufferedImage's graphics, which
        // is white.
        assertEquals(Color.white, at(img, 150, 150));
        // At zoom 2 with the view point at (0, 0) the node A covers view pixel (70, 70).
        view.setZoom(2);
        assertEquals(Color.yellow, at(paint(view), 70, 130));
    }

    /** The view paints the labels last: an edge label under a node painted after the edge shows. */
    @Test
    void edgeLabelShowsOverTheNodeThatCoversIt() {
        Graph2D g = new Graph2D();
        EdgeRealizer r = g.getRealizer(g.createEdge(g.createNode(30, 100, ""), g.createNode(270, 100, "")));
        r.setLabelText("e");
        r.getLabel().setBackgroundColor(Color.red);
        java.awt.geom.Rectangle2D box = r.getLabel().getBox();
        // The node is centred on the label and is 80x80, so it covers the label completely.
        NodeRealizer c = g.getRealizer(g.createNode(box.getCenterX(), box.getCenterY(), ""));
        c.setSize(80, 80);
        c.setCenter(box.getCenterX(), box.getCenterY());
        c.setFillColor(Color.green);
        Graph2DView view = new Graph2DView(g);
        view.setAntialiasedPainting(false);
        BufferedImage img = paint(view);
        // One unit inside the label's corner, still under the covering node.
        assertEquals(Color.red, at(img, view.toViewCoordX(box.getX() + 1), view.toViewCoordY(box.getY() + 1)));
    }

    @Test
    void edgePathStartsAndEndsOnTheNodeOutlines() {
        Graph2D g = graph();
        EdgeRealizer r = g.getRealizer(g.firstEdge());
        List pts = r.getPathPoints();
        Point2D start = (Point2D) pts.get(0);
        Point2D end = (Point2D) pts.get(2);
        // The start is A's right side, 50 + 40 / 2 = 70. The end is B's top, 150 - 40 / 2 = 130.
        assertEquals(70, start.getX(), 0.01);
        assertEquals(50, start.getY(), 0.01);
        assertEquals(250, end.getX(), 0.01);
        assertEquals(130, end.getY(), 0.01);
        // A port moves the end off the centre: the segment still ends on the outline.
        r.getTargetPort().setOffset(20, 0);
        Point2D moved = (Point2D) r.getPathPoints().get(2);
        // Dividing by the half-axes 30 and 20 gives a point on the ellipse outline a sum of
        // squares of 1.
        double ex = (moved.getX() - 250) / 30;
        double ey = (moved.getY() - 150) / 20;
        assertEquals(1, ex * ex + ey * ey, 0.01);
        // The offset of 20 pulls the end to the right of the centre, but not past the port at x =
        // 270.
        assertTrue(moved.getX() > 250 && moved.getX() < 270);
    }

    @Test
    void hitsFindTheTopmostNodeBendLabelOrEdgeAndNothingOnEmptySpace() {
        Graph2D g = graph();
        Graph2DView view = new Graph2DView(g);
        Node2 a = g.firstNode();
        EdgeRealizer er = g.getRealizer(g.firstEdge());
        assertSame(a, view.getHitInfo(35, 35).getNode());
        // This point is one unit off the bend at (250, 50) and still hits it.
        assertSame(er.getBend(0), view.getHitInfo(251, 49).getBend());
        // The node label sits on top of the node at its centre.
        assertSame(g.getRealizer(a).getLabel(), view.getHitInfo(50, 50).getLabel());
        assertSame(er.getLabel(), view.getHitInfo(er.getLabel().getX() + 1, er.getLabel().getY() + 1).getLabel());
        // (250, 100) lies on the vertical segment from the bend down to B's top at y = 130.
        assertSame(g.firstEdge(), view.getHitInfo(250, 100).getEdge());
        assertFalse(view.getHitInfo(150, 150).hasHits());
        // A hit for placing something new takes the node under its label.
        assertSame(a, new HitTester(view).hitTest(50, 50, ElementOrder.NODES | ElementOrder.NODE_LABELS, true).getNode());
        // An invisible node is not hit, unless the view asks for invisible elements too.
        g.getRealizer(a).setVisible(false);
        assertFalse(view.getHitInfo(35, 35).isNode());
        view.putClientProperty("Graph2DView.hitTestInvisibleElements", Boolean.TRUE);
        assertSame(a, view.getHitInfo(35, 35).getNode());
        // Edges follow the edge mask, bends the port mask, labels the label mask.
        assertFalse(new HitTestFilter(g, 1, 0, 1, 1).accepts(g.firstEdge()));
        // A zero in the second mask turns off edges but not bends. A zero in the last turns off
        // labels.
        assertTrue(new HitTestFilter(g, 1, 0, 1, 1).accepts(er.getBend(0)));
        assertFalse(new HitTestFilter(g, 1, 1, 1, 0).accepts(er.getLabel()));
    }

    @Test
    void theViewsElementOrderSwitchesBetweenStaticDynamicAndForcedModes() {
        Graph2D g = graph();
        Graph2DView view = new Graph2DView(g);
        view.setSize(100, 100);
        // The default renderer's element order is expected to be a ModeSwitchingStrategy. The cast
        // fails otherwise.
        ModeSwitchingStrategy order = (ModeSwitchingStrategy) ((DefaultGraph2DRenderer) view.getGraph2DRenderer()).getElementOrder();
        Node2 a = g.firstNode();
        Node2 b = g.firstEdge().target();
        int kinds = ElementOrder.NODES | ElementOrder.NODE_LABELS;
        // Walking backward yields the topmost element first. B was created after A, so it lies
        // above.
        assertSame(b, order.backward(g, kinds).next());
        // Strict: the labels lie above every node; not allowed: the edges above the nodes.
        order.setStrict(true);
        assertSame(g.getRealizer(a).getLabel(), order.backward(g, kinds).next());
        order.setAllowed(false);
        assertSame(g.firstEdge(), order.backward(g, ElementOrder.NODES | ElementOrder.EDGES).next());
        // Dynamic: only what the view shows (world 0..100) is hit; B at (250, 150) is not.
        assertSame(b, view.getHitInfo(250, 150).getNode());
        // The view is only 100x100 at zoom 1, so B at (250, 150) lies outside what dynamic mode
        // considers.
        order.setDynamic(true);
        assertFalse(view.getHitInfo(250, 150).hasHits());
        assertSame(a, view.getHitInfo(35, 35).getNode());
        // Visible is only stored while dynamic; an active order forces it on the dynamic one.
        view.putClientProperty("Graph2DView.hitTestInvisibleElements", Boolean.TRUE);
        g.getRealizer(a).setVisible(false);
        order.setVisible(true);
        assertSame(a, view.getHitInfo(35, 35).getNode());
        order.setActive(true);
        assertFalse(view.getHitInfo(35, 35).isNode());
        // Back to static, the visible switch reaches the nailed-down order itself.
        order.setActive(false);
        order.setDynamic(false);
        assertFalse(view.getHitInfo(35, 35).isNode());
        assertSame(b, view.getHitInfo(250, 150).getNode());
    }

    @Test
    void pressingSelectsAndDraggingMovesTheSelectedNodeWithItsInnerBends() {
        Graph2D g = graph();
        Graph2DView view = new Graph2DView(g);
        EditMode mode = new EditMode();
        view.addViewMode(mode);
        List events = new ArrayList();
        g.addSelectionListener(ev -> events.add(ev));
        Node2 a = g.firstNode();
        // A press on A's label takes A.
        mode.mousePressedLeft(50, 50);
        assertTrue(g.isSelected(a));
        assertTrue(((GraphEvent) events.get(0)).isNodeEvent());
        mode.mouseDraggedLeft(60, 55);
        mode.mouseReleasedLeft(60, 55);
        // The drag from (50, 50) to (60, 55) moves A's centre by (10, 5).
        assertEquals(60, g.getRealizer(a).getCenterX(), 0.01);
        assertEquals(55, g.getRealizer(a).getCenterY(), 0.01);
        // The bend stays at x = 250 while only A is selected and moved.
        assertEquals(250, g.getRealizer(g.firstEdge()).getBend(0).getX(), 0.01);
        // A press on empty space clears the selection.
        mode.mousePressedLeft(150, 150);
        assertFalse(g.isSelected(a));
    }

    @Test
    void navigationZoomsWithinItsRangeAroundTheMiddleAndScrollsByScaledSteps() {
        Graph2DView view = new Graph2DView(graph());
        view.setSize(300, 200);
        NavigationComponent nav = new NavigationComponent(view);
        view.setCenter(100, 100);
        // Zooming in doubles the zoom from 1 to 2 and keeps the centre.
        new ZoomAction(nav, "in").actionPerformed(null);
        assertEquals(2, view.getZoom(), 1e-9);
        assertEquals(100, view.getCenter().getX(), 1e-9);
        // An asked zoom of 100 is clamped to the navigation's maximum.
        ZoomAction2 zoomIn = new ZoomAction2(nav, 100, null);
        zoomIn.actionPerformed(null);
        assertEquals(nav.getMaxZoom(), view.getZoom(), 1e-9);
        // The "+" button keeps the middle too, and moves the slider.
        assertEquals(100, view.getCenter().getY(), 1e-9);
        // The slider holds 100 × log10(zoom), rounded. For example, zoom 2 gives 30.
        assertEquals(Math.round(Math.log10(nav.getMaxZoom()) * 100), nav.getSlider().getValue());
        Point2D before = view.getViewPoint();
        new ScrollAction(nav, NavigationComponent.RIGHT, null).actionPerformed(new ActionEvent(this, 0, ""));
        // The step is in view pixels, so the world distance is the step divided by the zoom.
        assertEquals(before.getX() + nav.scrollStep() / view.getZoom(), view.getViewPoint().getX(), 1e-9);
        assertEquals(before.getY(), view.getViewPoint().getY(), 1e-9);
        // Slider 0 means 10^0, a zoom of 1.
        nav.getSlider().setValue(0);
        assertEquals(1, view.getZoom(), 1e-9);
        // The navigation mode's down action selects the nearest node below the selected one.
        Graph2D g = view.getGraph2D();
        Node2 a = g.firstNode();
        Node2 b = g.nodeArray()[1];
        // B is moved straight below A so it is the nearest node downward.
        g.getRealizer(b).setCenter(80, 150);
        view.addViewMode(new NavigationController(view));
        g.setSelected(a, true);
        view.getActionMap().get(NavigationController.NAVIGATE_DOWN).actionPerformed(null);
        assertTrue(g.isSelected(b) && !g.isSelected(a));
        // The view centres on the newly selected node.
        assertEquals(80, view.getCenter().getX(), 1e-9);
    }

    @Test
    void labelsFollowTheirModelsAndTheCellEditorChangesOrKeepsTheText() {
        Graph2D g = graph();
        Graph2DView view = new Graph2DView(g);
        NodeLabel nl = g.getRealizer(g.firstNode()).getLabel();
        nl.setModelPosition(NodeLabel.NORTH);
        // NORTH puts the label's bottom INSET above A's top edge (y = 30) and centres it on x =
        // 50.
        assertEquals(30 - TextLabel.INSET, nl.getY() + nl.getHeight(), 1e-9);
        assertEquals(50, nl.getX() + nl.getWidth() / 2, 1e-9);
        EdgeLabel el = g.getRealizer(g.firstEdge()).getLabel();
        // The path runs 180 to the bend and 80 down to B: its middle is 130 along, (200, 50).
        assertEquals(200, el.getX() + el.getWidth() / 2, 1e-9);
        assertEquals(50, el.getY() + el.getHeight() / 2, 1e-9);

        CellEditorMode editor = new CellEditorMode();
        view.addViewMode(editor);
        editor.startEditing(el);
        // The label is hidden while its text field is open and shown again when editing ends.
        assertFalse(el.isVisible());
        editor.getTextField().setText("renamed");
        // The action event commits the field's text.
        editor.getTextField().postActionEvent();
        assertEquals("renamed", el.getText());
        assertTrue(el.isVisible());
        assertFalse(editor.isEditing());

        editor.startEditing(el);
        editor.getTextField().setText("dropped");
        // Cancelling leaves the committed text in place.
        editor.cancelEditing();
        assertEquals("renamed", el.getText());
        // A new graph in the view ends an edit and leaves the old text too.
        editor.startEditing(nl);
        editor.getTextField().setText("lost");
        view.setGraph2D(new Graph2D());
        assertEquals("A", nl.getText());
        assertTrue(nl.isVisible());
        assertFalse(editor.isEditing());

        // A click on a link in an HTML label reaches the hyperlink listeners with the label.
        view.setGraph2D(g);
        view.setSize(300, 200);
        nl.setText("<html><a href='http://example.org/a'>link</a> text</html>");
        HyperlinkLayer links = new HyperlinkLayer();
        view.addViewMode(links);
        List events = new ArrayList();
        links.addHyperlinkListener(events::add);
        // Six units into the label lands on the link word at its left.
        view.dispatchEvent(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0,
            view.toViewCoordX(nl.getX() + 6), view.toViewCoordY(nl.getY() + nl.getHeight() / 2), 1, false));
        ElementHyperlinkEvent link = (ElementHyperlinkEvent) events.get(0);
        assertEquals("http://example.org/a", link.getURL().toString());
        assertSame(nl, link.getTarget());
        assertSame(view, ElementHyperlinkEvent.getView(link.getSource()));
        // The plain text after the link is no link.
        view.dispatchEvent(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0,
            view.toViewCoordX(nl.getX() + nl.getWidth() - 4), view.toViewCoordY(nl.getY() + nl.getHeight() / 2), 1, false));
        // The second click adds no event.
        assertEquals(1, events.size());
    }

    @Test
    void aLayouterReadsTheRealizersAndItsRouteLandsInTheEdgeRealizer() {
        Graph2D g = graph();
        Edge2 e = g.firstEdge();
        g.getRealizer(e).getTargetPort().setOffset(0, -20);
        new layout.stages.RouteKeys().doLayout(g);
        EdgeRealizer r = g.getRealizer(e);
        // From A's centre (50, 50) down, then across to 10 above B's top port (250, 130).
        assertEquals(2, r.bendCount());
        assertEquals(50, r.getBend(0).getX(), 1e-9);
        assertEquals(120, r.getBend(0).getY(), 1e-9);
        assertEquals(250, r.getBend(1).getX(), 1e-9);
        assertEquals(120, r.getBend(1).getY(), 1e-9);
    }
    @Test
    void labelsMadeThroughTheLabelHandlerArePlacedByTheirModelsAndMovedByALayouter() {
        Graph2D g = graph();
        Node2 a = g.firstNode();
        Edge2 e = g.firstEdge();
        layout.LabelHandler h = g.getLabelHandler();
        NodeLabel nl = (NodeLabel) h.createLabel(a, new app.geom.Size(20, 10));
        EdgeLabel el = (EdgeLabel) h.createLabel(e, new app.geom.Size(40, 10));
        // Centred on A, and on the path's middle (200, 50), preferring the centre of the edge.
        assertEquals(new java.awt.geom.Rectangle2D.Double(40, 45, 20, 10), nl.getBox());
        // 40 wide centred on 200 gives 180..220. 10 high centred on 50 gives 45..55.
        assertEquals(new java.awt.geom.Rectangle2D.Double(180, 45, 40, 10), el.getBox());
        // The edge label gets a route gap.
        assertTrue(el.getLayout().hasRouteGap());
        assertSame(e, g.edgeOf(el));
        // The router's label stage moves the edge label onto the middle of the new path's longest
        // segment, (70, 50) to (250, 50); the node label follows A.
        new app.layout.edges.EdgeRouter().doLayout(g);
        // The longest segment runs from 70 to 250, so its middle is at 160. The label's centre is
        // its x plus half its width of 40.
        assertEquals(160, el.getX() + 20, 1e-9);
        g.getRealizer(a).setCenter(60, 50);
        // Moving A 10 to the right moves its label box from x = 40 to 50.
        assertEquals(50, nl.getX(), 1e-9);
        // Attaching a label the edge already has throws.
        org.junit.jupiter.api.Assertions.assertThrows(IllegalArgumentException.class, () -> h.attachLabel(e, el));
        org.junit.jupiter.api.Assertions.assertThrows(IllegalArgumentException.class,
            () -> h.addLabel(a, new layout.NodeValues() { public layout.NodeCollection getNodes() { return null; } }));
        // The "Fit" configuration grows a label to its owner as its size policy says.
        NodeLabel fit = g.getRealizer(a).getLabel();
        fit.setSizePolicy((byte) 3);
        fit.setConfiguration("Fit");
        // Fit makes the label match A's 40x40 box.
        assertEquals(40, fit.getWidth(), 1e-9);
        assertEquals(40, fit.getHeight(), 1e-9);
        // A now centres at (60, 50), so its box is 40..80 by 30..70, and (41, 31) is just inside
        // the top-left corner.
        assertTrue(fit.contains(41, 31));
    }
}
