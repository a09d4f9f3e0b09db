/*
 * Drives the diagram editor with synthetic mouse events and checks the resulting graph changes.
 * Gestures covered include edge and node creation, box selection, snapping, bends, ports, the
 * clipboard, and toolbar actions. It also checks that GraphEditor keeps several view graphs of one
 * model in step, that layout runs turn node ports into port constraints, and that edge path and
 * group-port behaviour is correct. Most tests build a view with view(), so mouse coordinates equal
 * world coordinates, and send events through mouse(). Tests that must match real dispatch order
 * send events on the event thread, then flush the queue with an empty invokeAndWait.
 */
package app.diagram.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.geom.Point2;

import app.reflect.Edge2;
import app.reflect.Node2;

class EditingTest {

    /** A view at zoom 1 over the world from (0, 0), with its edit mode. */
    private static Graph2DView view(Graph2D g) {
        Graph2DView view = new Graph2DView(g);
        view.setSize(400, 300);
        // At zoom 1 with the view point at the origin, the pixel positions passed to mouse() are
        // the graph's own coordinates.
        view.setViewPoint(0, 0);
        view.addViewMode(new EditMode());
        return view;
    }

    /**
     * Builds an event with the left button held: BUTTON1_DOWN_MASK is ORed into the given
     * modifiers. It uses time 0 and no popup trigger. clicks is the click count: 0 for drags, 1 or
     * 2 for clicks and double clicks.
     */
    private static void mouse(Graph2DView view, int id, int x, int y, int mods, int clicks) {
        view.dispatchEvent(new MouseEvent(view, id, 0L, mods | InputEvent.BUTTON1_DOWN_MASK, x, y, clicks, false,
            MouseEvent.BUTTON1));
    }

    @Test
    void ctrlDragFromNodeToNodeCreatesAnEdgeAndAClickOnEmptySpaceCreatesANode() {
        Graph2D g = new Graph2D();
        Node2 a = g.createNode(50, 50, "A");
        Node2 b = g.createNode(250, 150, "B");
        Graph2DView view = view(g);
        int ctrl = InputEvent.CTRL_DOWN_MASK;
        mouse(view, MouseEvent.MOUSE_PRESSED, 50, 50, ctrl, 1);
        mouse(view, MouseEvent.MOUSE_DRAGGED, 150, 100, ctrl, 0);
        // While the edge is being drawn, the view shows one drawable reaching the drag point.
        assertTrue(((Drawable) view.getDrawables().get(0)).getBounds().contains(150, 100));
        mouse(view, MouseEvent.MOUSE_RELEASED, 250, 150, ctrl, 1);
        assertEquals(1, g.edgeCount());
        Edge2 e = g.firstEdge();
        assertSame(a, e.source());
        assertSame(b, e.target());
        // The new edge is selected, and the temporary drawable is gone.
        assertTrue(g.isSelected(e));
        assertEquals(0, view.getDrawables().size());
        // Released on empty space: no edge.
        mouse(view, MouseEvent.MOUSE_PRESSED, 250, 150, ctrl, 1);
        mouse(view, MouseEvent.MOUSE_RELEASED, 350, 280, ctrl, 1);
        assertEquals(1, g.edgeCount());
        // A click on empty space creates a node there; a click on a node does not.
        mouse(view, MouseEvent.MOUSE_PRESSED, 120, 220, 0, 1);
        mouse(view, MouseEvent.MOUSE_RELEASED, 120, 220, 0, 1);
        mouse(view, MouseEvent.MOUSE_CLICKED, 120, 220, 0, 1);
        assertEquals(3, g.nodeCount());
        Node2 c = g.findNode(120, 220);
        assertEquals(120, g.getRealizer(c).getCenterX(), 1e-9);
        assertTrue(g.isSelected(c));
        // A clicked event on A at (50, 50) alone does not add a node.
        mouse(view, MouseEvent.MOUSE_CLICKED, 50, 50, 0, 1);
        assertEquals(3, g.nodeCount());
    }

    @Test
    void dragFromEmptySpaceShowsABoxAndSelectsTheNodesInsideIt() {
        Graph2D g = new Graph2D();
        Node2 a = g.createNode(50, 50, null);
        Node2 b = g.createNode(250, 150, null);
        Graph2DView view = view(g);
        // The press at (10, 10) hits no node, so the drag draws a selection box.
        mouse(view, MouseEvent.MOUSE_PRESSED, 10, 10, 0, 1);
        mouse(view, MouseEvent.MOUSE_DRAGGED, 120, 100, 0, 0);
        // The box runs from (10, 10) to (120, 100). It holds A at (50, 50) but not B at (250,
        // 150).
        assertTrue(((Drawable) view.getDrawables().get(0)).getBounds().contains(100, 90));
        mouse(view, MouseEvent.MOUSE_RELEASED, 120, 100, 0, 1);
        assertTrue(g.isSelected(a));
        assertTrue(!g.isSelected(b));
        assertEquals(0, view.getDrawables().size());
    }

    @Test
    void dragsSnapNodesToTheGridBendsToOtherPointsAndMovePortsOfTheSelectedEdge() {
        Graph2D g = new Graph2D();
        Node2 a = g.createNode(50, 50, null);
        Node2 b = g.createNode(250, 150, null);
        Edge2 e = g.createEdge(a, b);
        g.getRealizer(e).appendBend(250, 50);
        g.getRealizer(e).appendBend(150, 120);
        Graph2DView view = view(g);
        EditMode mode = (EditMode) view.getViewModes().get(0);
        SnapContext snap = new SnapContext(view);
        // Grid spacing is 20. The second argument turns the grid on.
        snap.setGrid(20, true);
        mode.setSnapContext(snap);
        // Node A dragged by (13, 28) lands on the grid point (60, 80).
        mouse(view, MouseEvent.MOUSE_PRESSED, 50, 50, 0, 1);
        // Moving the mouse (50, 50) to (63, 78) gives the raw centre (63, 78). The nearest 20-grid
        // point is (60, 80).
        mouse(view, MouseEvent.MOUSE_DRAGGED, 63, 78, 0, 0);
        mouse(view, MouseEvent.MOUSE_RELEASED, 63, 78, 0, 1);
        assertEquals(60, g.getRealizer(a).getCenterX(), 1e-9);
        assertEquals(80, g.getRealizer(a).getCenterY(), 1e-9);
        // The second bend dragged with shift keeps its y and is caught by the grid point within
        // 20 of (173, 120): (180, 120). Node A, not selected, stays.
        g.unselectAll();
        // The press is on the second bend at (150, 120). The drag moves it by (23, 6).
        mouse(view, MouseEvent.MOUSE_PRESSED, 150, 120, InputEvent.SHIFT_DOWN_MASK, 1);
        mouse(view, MouseEvent.MOUSE_DRAGGED, 173, 126, InputEvent.SHIFT_DOWN_MASK, 0);
        mouse(view, MouseEvent.MOUSE_RELEASED, 173, 126, InputEvent.SHIFT_DOWN_MASK, 1);
        // With shift, y stays at 120. The x of 173 is pulled to the grid point 180, which is 7
        // away.
        assertEquals(180, g.getRealizer(e).getBend(1).getX(), 1e-9);
        assertEquals(120, g.getRealizer(e).getBend(1).getY(), 1e-9);
        // Near another bend, the bend is caught by it.
        mouse(view, MouseEvent.MOUSE_PRESSED, 180, 120, 0, 1);
        // The bend is dropped at (244, 56), 6 from the first bend at (250, 50), so it lands on
        // that bend exactly.
        mouse(view, MouseEvent.MOUSE_DRAGGED, 244, 56, 0, 0);
        mouse(view, MouseEvent.MOUSE_RELEASED, 244, 56, 0, 1);
        assertEquals(250, g.getRealizer(e).getBend(1).getX(), 1e-9);
        assertEquals(50, g.getRealizer(e).getBend(1).getY(), 1e-9);
        // Node A was not selected, so the bend drags left it where it was.
        assertEquals(60, g.getRealizer(a).getCenterX(), 1e-9);
        // The source port of the selected edge is dragged by its handle: its x, 1 short of the
        // node's right side (the node is 30 wide), is caught by it; its y, 5 off the centre, is not.
        g.unselectAll();
        g.setSelected(e, true);
        // With the grid off, only the node's sides and centre can catch the port.
        snap.setGrid(20, false);
        // The press is on A's centre, (60, 80). Because the edge is selected, this grabs its
        // source-port handle instead of the node.
        mouse(view, MouseEvent.MOUSE_PRESSED, 60, 80, 0, 1);
        mouse(view, MouseEvent.MOUSE_DRAGGED, 74, 75, 0, 0);
        mouse(view, MouseEvent.MOUSE_RELEASED, 74, 75, 0, 1);
        // The side at 60 + 15 = 75 catches x = 74, so the offset is 15. y = 75 stays free, so the
        // offset is 75 - 80 = -5.
        assertEquals(15, g.getRealizer(e).getSourcePort().getOffsetX(), 1e-9);
        assertEquals(-5, g.getRealizer(e).getSourcePort().getOffsetY(), 1e-9);
        assertEquals(60, g.getRealizer(a).getCenterX(), 1e-9);
        // When the edge is removed during a port drag, the drag ends.
        EdgeRealizer er = g.getRealizer(e);
        // The press lands on the port handle at offset (15, -5). Removing the edge mid-drag must
        // end the drag, so the next event changes nothing.
        mouse(view, MouseEvent.MOUSE_PRESSED, 75, 75, 0, 1);
        g.notifyRemoveEdge(e);
        mouse(view, MouseEvent.MOUSE_DRAGGED, 90, 90, 0, 0);
        // The realizer is held in er because the edge is gone from the graph. Its offset is still
        // 15, not moved toward (90, 90).
        assertEquals(15, er.getSourcePort().getOffsetX(), 1e-9);
    }

    @Test
    void aShiftDragHoldsTheNodeToTheAxisOrDiagonalThroughItsStartAndShowsTheGuide() {
        Graph2D g = new Graph2D();
        Node2 a = g.createNode(60, 60, null);
        Graph2DView view = view(g);
        ((EditMode) view.getViewModes().get(0)).setSnapContext(new SnapContext(view));
        int shift = InputEvent.SHIFT_DOWN_MASK;
        // (+70, +9) lies within 15 degrees of the horizontal: only x changes.
        mouse(view, MouseEvent.MOUSE_PRESSED, 60, 60, shift, 1);
        mouse(view, MouseEvent.MOUSE_DRAGGED, 130, 69, shift, 0);
        // During a shift drag, the view shows one guide drawable, and the release removes it.
        assertEquals(1, view.getDrawables().size());
        mouse(view, MouseEvent.MOUSE_RELEASED, 130, 69, shift, 1);
        assertEquals(0, view.getDrawables().size());
        // atan(9 / 70) is about 7.3 degrees, inside the 15-degree horizontal wedge. The y offset
        // of 9 is dropped, so the centre is (130, 60).
        assertEquals(new Point2(130, 60), new Point2(g.getRealizer(a).getCenterX(), g.getRealizer(a).getCenterY()));
        // (+40, +43) is put on the diagonal; (+10, +30), in no wedge, moves freely.
        mouse(view, MouseEvent.MOUSE_PRESSED, 130, 60, shift, 1);
        mouse(view, MouseEvent.MOUSE_DRAGGED, 170, 103, shift, 0);
        // The offset (40, 43) is set to its mean, 41.5, on both axes: (130 + 41.5, 60 + 41.5).
        assertEquals(new Point2(171.5, 101.5), new Point2(g.getRealizer(a).getCenterX(), g.getRealizer(a).getCenterY()));
        mouse(view, MouseEvent.MOUSE_DRAGGED, 140, 90, shift, 0);
        // The offset (10, 30) is about 18 degrees from the vertical and 27 from the diagonal. Both
        // are outside 15, so the node follows the mouse.
        assertEquals(new Point2(140, 90), new Point2(g.getRealizer(a).getCenterX(), g.getRealizer(a).getCenterY()));
    }

    @Test
    void constraintsRunInTurnAndSkipThoseThatAcceptThePoint() {
        // The snap context is used on its own here. No mouse events are sent.
        SnapContext snap = new SnapContext(new Graph2DView(new Graph2D()));
        snap.setReferencePoint(new Point2(0, 40));
        List rules = new ArrayList();
        // The endpoint keeps the reference y; the clamp is inactive and passes.
        rules.add(new EdgeEndpointHandler(snap, 1, null));
        rules.add(new ClampedMoveHandler(new CoordinateClamp(null), 1));
        // The endpoint rule replaces y 17 with the reference y 40. The inactive clamp passes (33,
        // 40) through.
        assertEquals(new Point2(33, 40), snap.applyConstraints(rules, 33, 17));
        // An orthogonal rule after it fixes x to the dragged location as it stands.
        snap.setLocation(new Point2(5, 5));
        // The orthogonal rule comes after the endpoint rule and sets x from the location (5, 5).
        // The y of 40 from before stays.
        rules.add(new OrthogonalMoveHandler(snap, 1, null));
        assertEquals(new Point2(5, 40), snap.applyConstraints(rules, 33, 17));
        // An anchor first sets both axes; the endpoint rule after it still sets y.
        rules.add(0, new AnchoredMoveHandler(null, new Point2(7, 8), new FixedRegion(new Point2(7, 8))));
        rules.remove(3);
        // The anchor turns (100, 100) into (7, 8). The endpoint rule then sets y to 40.
        assertEquals(new Point2(7, 40), snap.applyConstraints(rules, 100, 100));
        // With the grid off no grid point is found and a grid rule passes the point on.
        rules.clear();
        rules.add(new GridSnapHandler(snap, 10));
        assertEquals(new Point2(13, 17), snap.applyConstraints(rules, 13, 17));
        snap.setGrid(10, true);
        // With spacing 10, x 13 rounds to 10 and y 17 rounds to 20.
        assertEquals(new Point2(10, 20), snap.applyConstraints(rules, 13, 17));
    }

    @Test
    void aDraggedNodeSnapsToTheLinesThatRepeatTheGapBetweenTwoStayingNodes() {
        Graph2D g = new Graph2D();
        // Two 40x20 nodes stacked with a gap of 30 (y 0..20 and 50..70).
        double[][] centres = {{20, 10}, {20, 60}, {150, 150}};
        Node2 c = null;
        for (int i = 0; i < 3; i++) {
            // Nodes start at the origin and are then sized and centred. c ends as the third node,
            // the one at (150, 150).
            c = g.createNode(0, 0, null);
            g.getRealizer(c).setSize(40, 20);
            g.getRealizer(c).setCenter(centres[i][0], centres[i][1]);
        }
        Graph2DView view = view(g);
        ((EditMode) view.getViewModes().get(0)).setSnapContext(new SnapContext(view));
        // Its top is caught 30 below the lower node: at 100.
        mouse(view, MouseEvent.MOUSE_PRESSED, 150, 150, 0, 1);
        // Dropping at (33, 113) puts the top at 103. The line at 70 + 30 = 100 catches it, so the
        // centre is 110.
        mouse(view, MouseEvent.MOUSE_DRAGGED, 33, 113, 0, 0);
        mouse(view, MouseEvent.MOUSE_RELEASED, 33, 113, 0, 1);
        assertEquals(110, g.getRealizer(c).getCenterY(), 1e-9);
        // x 33 is 13 from the others' centre x of 20, too far to align, so x follows the mouse.
        assertEquals(33, g.getRealizer(c).getCenterX(), 1e-9);
        // Its centre is caught in the middle of the gap; far from any line it moves freely.
        mouse(view, MouseEvent.MOUSE_PRESSED, 33, 110, 0, 1);
        mouse(view, MouseEvent.MOUSE_DRAGGED, 35, 37, 0, 0);
        // The middle of the gap between 20 and 50 is 35. The centre at 37 is caught there.
        assertEquals(35, g.getRealizer(c).getCenterY(), 1e-9);
        mouse(view, MouseEvent.MOUSE_DRAGGED, 35, 250, 0, 0);
        assertEquals(250, g.getRealizer(c).getCenterY(), 1e-9);
        // Its centre comes within 5 of the others' centre x: it aligns, and the view shows it.
        mouse(view, MouseEvent.MOUSE_DRAGGED, 22, 250, 0, 0);
        // x 22 is within 5 of 20, so it becomes 20 and one alignment guide is shown. The release
        // clears it.
        assertEquals(20, g.getRealizer(c).getCenterX(), 1e-9);
        assertEquals(1, view.getDrawables().size());
        mouse(view, MouseEvent.MOUSE_RELEASED, 22, 250, 0, 1);
        assertEquals(0, view.getDrawables().size());
    }

    @Test
    void doubleClicksPutBendsWhereThePathIsAndRemoveThemAndClicksAssignPorts() {
        Graph2D g = new Graph2D();
        // The source is at (50, 50) and the target at (250, 150). The bend at (250, 50) splits the
        // path into a horizontal segment and a vertical one.
        Edge2 e = g.createEdge(g.createNode(50, 50, null), g.createNode(250, 150, null));
        EdgeRealizer r = g.getRealizer(e);
        r.appendBend(250, 50);
        Graph2DView view = view(g);
        // On the first segment: the new bend comes first; on the last: after the last bend.
        mouse(view, MouseEvent.MOUSE_PRESSED, 150, 50, 0, 2);
        mouse(view, MouseEvent.MOUSE_CLICKED, 150, 50, 0, 2);
        mouse(view, MouseEvent.MOUSE_PRESSED, 250, 100, 0, 2);
        mouse(view, MouseEvent.MOUSE_CLICKED, 250, 100, 0, 2);
        assertEquals(3, r.bendCount());
        assertEquals(150, r.getBend(0).getX(), 1e-9);
        // The new bends are at (150, 50), index 0, and (250, 100), index 2, so bend order follows
        // the path. The last new bend is selected.
        assertEquals(100, r.getBend(2).getY(), 1e-9);
        assertTrue(r.getBend(2).isSelected());
        // A double click on the bend at (150, 50) removes it, and the old bend (250, 50) becomes
        // first again.
        mouse(view, MouseEvent.MOUSE_PRESSED, 150, 50, 0, 2);
        mouse(view, MouseEvent.MOUSE_CLICKED, 150, 50, 0, 2);
        assertEquals(2, r.bendCount());
        assertEquals(250, r.getBend(0).getX(), 1e-9);
        // In the port interaction, a click on the source node puts the source port there; a click
        // elsewhere (here on the target node) does not; in target mode it does.
        Graph2DView ports = new Graph2DView(g);
        ports.setSize(400, 300);
        ports.setViewPoint(0, 0);
        PortInteraction pi = new PortInteraction();
        ports.addViewMode(pi);
        // SOURCE mode accepts clicks only on the source node.
        pi.edit(e, PortInteraction.SOURCE);
        mouse(ports, MouseEvent.MOUSE_PRESSED, 60, 45, 0, 1);
        mouse(ports, MouseEvent.MOUSE_CLICKED, 60, 45, 0, 1);
        mouse(ports, MouseEvent.MOUSE_PRESSED, 255, 150, 0, 1);
        mouse(ports, MouseEvent.MOUSE_CLICKED, 255, 150, 0, 1);
        // The click at (60, 45) on the source node at (50, 50) gives offset (10, -5). The click on
        // the target node left it as it was.
        assertEquals(10, r.getSourcePort().getOffsetX(), 1e-9);
        assertEquals(-5, r.getSourcePort().getOffsetY(), 1e-9);
        pi.edit(e, PortInteraction.TARGET);
        mouse(ports, MouseEvent.MOUSE_PRESSED, 255, 150, 0, 1);
        mouse(ports, MouseEvent.MOUSE_CLICKED, 255, 150, 0, 1);
        // In TARGET mode, the click at (255, 150) on the node at (250, 150) gives a target offset
        // of 5.
        assertEquals(5, r.getTargetPort().getOffsetX(), 1e-9);
    }

    @Test
    void copyCutAndPasteTheSelectionWithItsRealizersAndDropATemplate() {
        Graph2D g = new Graph2D();
        Node2 a = g.createNode(50, 50, "A");
        Node2 b = g.createNode(150, 50, "B");
        g.createNode(150, 150, "C");
        g.getRealizer(g.createEdge(a, b)).appendBend(100, 20);
        Graph2DView view = view(g);
        ClipboardController clip = new ClipboardController(view);
        // Both actions start disabled: nothing is selected and nothing has been copied.
        assertTrue(!clip.copyAction().isEnabled() && !clip.pasteAction().isEnabled());
        g.setSelected(a, true);
        g.setSelected(b, true);
        assertTrue(clip.copyAction().isEnabled());
        clip.copyAction().actionPerformed(null);
        // The paste adds copies of the two selected nodes and their edge. C, which was not
        // selected, is not copied.
        clip.pasteAction().actionPerformed(null);
        // The copies of A and B, their edge and its bend, 20 further right and down, selected.
        assertEquals(5, g.nodeCount());
        assertEquals(2, g.edgeCount());
        // The copy of A at (50, 50) is found at (70, 70), and the bend's y of 20 becomes 40.
        Node2 a2 = g.findNode(70, 70);
        assertEquals("A", g.getRealizer(a2).getLabelText());
        // Only the pasted copies are selected after the paste.
        assertTrue(g.isSelected(a2) && !g.isSelected(a));
        Edge2 e2 = a2.outEdges().edge();
        assertEquals("B", g.getRealizer(e2.target()).getLabelText());
        assertEquals(40, g.getRealizer(e2).getBend(0).getY(), 1e-9);
        // Cut removes the selection; the next paste comes one step further.
        clip.cutAction().actionPerformed(null);
        assertEquals(3, g.nodeCount());
        clip.pasteAction().actionPerformed(null);
        // The paste after the cut is offset 40, so A's copy is at (90, 90).
        assertEquals("A", g.getRealizer(g.findNode(90, 90)).getLabelText());
        // A dropped template becomes a node with a copy of its realizer where it lands.
        DataFlavors dnd = new DataFlavors();
        ShapeNodeRealizer template = new ShapeNodeRealizer(ShapeNodeRealizer.ELLIPSE);
        dnd.addTemplate("ellipse", template);
        assertTrue(dnd.drop(view, dnd.getTemplate("ellipse"), 300, 200));
        NodeRealizer dropped = g.getRealizer(g.findNode(300, 200));
        // The node gets its own ShapeNodeRealizer, not the template instance.
        assertTrue(dropped instanceof ShapeNodeRealizer && dropped != template);
        assertEquals(300, dropped.getCenterX(), 1e-9);
        // A new graph in the view: the copy action follows its (empty) selection, and then its
        // selection only.
        Graph2D other = new Graph2D();
        view.setGraph2D(other);
        // After setGraph2D, enablement follows the new graph's selection. Selecting in the old
        // graph g no longer enables copy.
        assertTrue(!clip.copyAction().isEnabled());
        g.unselectAll();
        g.setSelected(a, true);
        assertTrue(!clip.copyAction().isEnabled());
        other.setSelected(other.createNode(10, 10, null), true);
        assertTrue(clip.copyAction().isEnabled());
    }

    @Test
    void viewsOfOneModelFollowNodesRemovedMovedAndCreatedInAnyOfThem() {
        Graph2D model = new Graph2D();
        Node2 a = model.createNode(50, 50, "A");
        Node2 b = model.createNode(150, 50, "B");
        model.getRealizer(model.createEdge(a, b)).appendBend(100, 20);
        model.createNode(50, 150, "hidden");
        GraphEditor editor = new GraphEditor(model);
        // A null filter lets every element of the model into the view.
        Graph2D one = editor.createView(null);
        // The second view lets no "hidden" node in.
        Graph2D two = editor.createView(new InsertionFilter() {
            public boolean acceptInsertion(Object e) {
                // Nodes are rejected when the label text, read from their own graph, is "hidden".
                // Edges and other elements are accepted.
                return !(e instanceof Node2) || !"hidden".equals(((Graph2D) ((Node2) e).getGraph()).getLabelText((Node2) e));
            }

            public boolean acceptRetention(Object e) {
                return acceptInsertion(e);
            }
        });
        assertEquals(3, one.nodeCount());
        assertEquals(2, two.nodeCount());
        // Bends are carried into the view graph as well.
        assertEquals(20, two.getRealizer(two.firstEdge()).getBend(0).getY(), 1e-9);
        // B moved in view one moves in the model and in view two.
        one.getRealizer(one.findNode(150, 50)).setCenter(180, 90);
        // Changes reach the model and the other views only when update is called for the view that
        // changed.
        editor.update(one);
        assertEquals(180, model.getRealizer(b).getCenterX(), 1e-9);
        assertEquals("B", two.getLabelText(two.findNode(180, 90)));
        // A removed in view two goes from the model and view one, with its edge.
        two.removeNode(two.findNode(50, 50));
        editor.update(two);
        assertEquals(2, model.nodeCount());
        assertNull(one.findNode(50, 50));
        assertEquals(0, one.edgeCount());
        // A node created in view one comes to the model and view two; an edge too.
        Node2 c = one.createNode(300, 300, "C");
        one.createEdge(one.findNode(180, 90), c);
        editor.update(one);
        assertEquals("C", model.getLabelText(model.findNode(300, 300)));
        assertEquals("C", two.getLabelText(two.findNode(300, 300)));
        assertEquals(1, two.edgeCount());
        assertEquals(1, model.edgeCount());
        // The first graph the editor lists is the model.
        assertTrue(editor.graphs().next() == model);
    }

    @Test
    void nodesAndEdgesPutBackInOneViewComeBackOnceInTheModelAndTheOtherView() {
        Graph2D model = new Graph2D();
        Node2 b = model.createNode(150, 50, "B");
        model.createEdge(model.createNode(50, 50, "A"), b);
        model.createEdge(b, model.createNode(250, 50, "C"));
        GraphEditor editor = new GraphEditor(model);
        Graph2D one = editor.createView(null);
        Graph2D two = editor.createView(null);
        // The node and edge objects are kept so the same instances can be put back later.
        Node2[] nodes = one.nodeArray();
        Edge2[] edges = one.edgeArray();
        // A and B are deleted with both edges, then put back as an undo does.
        one.removeNode(nodes[0]);
        // Removing A and B removes both edges, A to B and B to C.
        one.removeNode(nodes[1]);
        editor.update(one);
        one.addNode(nodes[0]);
        one.addNode(nodes[1]);
        one.addEdge(edges[0]);
        one.addEdge(edges[1]);
        // The edges are re-added after their nodes, as an undo would. Both edges appear exactly
        // once in the model and in view two, not twice.
        editor.update(one);
        assertEquals(2, model.edgeCount());
        assertEquals(2, two.edgeCount());
    }

    @Test
    void aNodeOrBendMadeByAClickInOneViewReachesTheModelAndTheOtherViewAtOnce() throws Exception {
        Graph2D model = new Graph2D();
        model.createEdge(model.createNode(50, 50, "A"), model.createNode(250, 50, "B"));
        GraphEditor editor = new GraphEditor(model);
        Graph2D two = editor.createView(null);
        Graph2DView view = new Graph2DView(editor.createView(null));
        view.setSize(400, 300);
        view.setViewPoint(0, 0);
        // The editor hears the view's mouse before the edit mode does; the clicks come on the event thread.
        editor.addView(view);
        view.addViewMode(new EditMode());
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            mouse(view, MouseEvent.MOUSE_PRESSED, 120, 220, 0, 1);
            mouse(view, MouseEvent.MOUSE_RELEASED, 120, 220, 0, 1);
            mouse(view, MouseEvent.MOUSE_CLICKED, 120, 220, 0, 1);
        });
        // The empty invokeAndWait lets any work queued by the clicks run before the checks.
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        assertTrue(model.findNode(120, 220) != null && two.findNode(120, 220) != null);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            // The double click at (150, 50) lies on the straight edge from (50, 50) to (250, 50),
            // so it adds one bend.
            mouse(view, MouseEvent.MOUSE_PRESSED, 150, 50, 0, 2);
            mouse(view, MouseEvent.MOUSE_RELEASED, 150, 50, 0, 2);
            mouse(view, MouseEvent.MOUSE_CLICKED, 150, 50, 0, 2);
        });
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, model.getRealizer(model.firstEdge()).bendCount());
        assertEquals(1, two.getRealizer(two.firstEdge()).bendCount());
    }

    @Test
    void toolBarButtonsOfTheDiagramPanelAlignTheSelectedNodes() {
        Graph2D g = new Graph2D();
        Node2 a = g.createNode(50, 50, null);
        Node2 b = g.createNode(150, 120, null);
        g.getRealizer(b).setSize(60, 20);
        Node2 c = g.createNode(300, 300, null);
        g.setSelected(a, true);
        g.setSelected(b, true);
        DiagramPanel panel = new DiagramPanel(new Graph2DView(g));
        // The toolbar is the panel's first child. The buttons are reached by index, and the tests
        // rely on that order.
        javax.swing.JToolBar bar = (javax.swing.JToolBar) panel.getComponent(0);
        // "Align left", then "Align bottom".
        ((javax.swing.AbstractButton) bar.getComponent(0)).doClick();
        // The left side of B, which is 60 wide, moves to A's left side. A's centre is 50 and its
        // left edge is 35, so A is 30 wide.
        assertEquals(g.getRealizer(a).getX(), g.getRealizer(b).getX(), 1e-9);
        assertEquals(35, g.getRealizer(b).getX(), 1e-9);
        ((javax.swing.AbstractButton) bar.getComponent(3)).doClick();
        // The bottoms match after the second button: B's top plus its height of 20 equals A's
        // bottom.
        assertEquals(g.getRealizer(b).getY() + 20, g.getRealizer(a).getY() + g.getRealizer(a).getHeight(), 1e-9);
        // C was not selected, so it stays where it was.
        assertEquals(300, g.getRealizer(c).getCenterX(), 1e-9);
        // LEFT and RIGHT are each other's inverse.
        assertSame(Alignment.RIGHT, Alignment.LEFT.inverse());
    }

    @Test
    void orientationButtonsLayTheGraphOutInTheirDirection() {
        Graph2D g = new Graph2D();
        Node2 a = g.createNode(50, 50, null);
        Node2 b = g.createNode(60, 70, null);
        g.createEdge(a, b);
        DiagramPanel panel = new DiagramPanel(new Graph2DView(g));
        javax.swing.JToolBar bar = (javax.swing.JToolBar) panel.getComponent(0);
        // "Left to right": the edge points right.
        ((javax.swing.AbstractButton) bar.getComponent(8)).doClick();
        // The edge runs from a to b. After the left-to-right layout, b is more than 30 to the
        // right of a and at the same height.
        assertTrue(g.getRealizer(b).getCenterX() > g.getRealizer(a).getCenterX() + 30);
        assertEquals(g.getRealizer(a).getCenterY(), g.getRealizer(b).getCenterY(), 1e-9);
        // "Bottom to top": the edge points up.
        ((javax.swing.AbstractButton) bar.getComponent(7)).doClick();
        assertTrue(g.getRealizer(b).getCenterY() < g.getRealizer(a).getCenterY() - 30);
    }

    @Test
    void fitContentButtonFitsThePanelsViewToTheGraph() {
        Graph2D g = new Graph2D();
        g.createNode(0, 0, null);
        g.createNode(1000, 600, null);
        Graph2DView view = new Graph2DView(g);
        view.setSize(400, 300);
        DiagramPanel panel = new DiagramPanel(view);
        javax.swing.JToolBar bar = (javax.swing.JToolBar) panel.getComponent(0);
        ((javax.swing.AbstractButton) bar.getComponent(10)).doClick();
        // The graph spans 1000 by 600 in a 400-by-300 view. The width ratio alone is 0.4, so a
        // zoom below 0.4 means it all fits. The centre is the middle of the graph, (500, 300).
        assertTrue(view.getZoom() < 0.4);
        assertEquals(500, view.getCenter().getX(), 1);
        assertEquals(300, view.getCenter().getY(), 1);
    }

    @Test
    void aNewGraphInTheViewHandsAnEdgeGestureBackToTheEditModeUnlessTheModeIsOff() throws Exception {
        Graph2D g = new Graph2D();
        g.createNode(50, 50, "A");
        Graph2DView view = view(g);
        EditMode mode = (EditMode) view.getViewModes().get(0);
        int ctrl = InputEvent.CTRL_DOWN_MASK;
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            // The ctrl press on A starts an edge gesture. Changing the graph on the same
            // event-thread turn leaves the create-edge mode as the target until the queued
            // hand-back runs.
            mouse(view, MouseEvent.MOUSE_PRESSED, 50, 50, ctrl, 1);
            view.setGraph2D(new Graph2D());
            assertSame(mode.getCreateEdgeMode(), mode.getTarget());
        });
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        // After the queue is flushed, the hand-back has run and the target is cleared.
        assertNull(mode.getTarget());
        // Once the edit mode is off, the scheduled hand-back does nothing.
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            view.setGraph2D(g);
            mouse(view, MouseEvent.MOUSE_PRESSED, 50, 50, ctrl, 1);
            view.setGraph2D(new Graph2D());
            // The mode is removed before the queued hand-back runs. That hand-back then does
            // nothing, so the target stays set.
            view.removeViewMode(mode);
        });
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        assertSame(mode.getCreateEdgeMode(), mode.getTarget());
    }

    @Test
    void disposingTheModelClosesTheViewGraphsOfItsEditor() {
        Graph2D model = new Graph2D();
        model.createNode(50, 50, "A");
        GraphEditor editor = new GraphEditor(model);
        Graph2D one = editor.createView(null);
        Graph2DView view = view(one);
        Graph2DView modelView = view(model);
        // Disposing the model puts an empty graph in place of the view graph and the model in both
        // views. The view graph is left with no views.
        model.dispose();
        assertTrue(view.getGraph2D() != one && view.getGraph2D().nodeCount() == 0);
        assertTrue(modelView.getGraph2D() != model && modelView.getGraph2D().nodeCount() == 0);
        assertTrue(one.getViews().isEmpty());
        // A view graph closed alone leaves the model in its views.
        Graph2D two = editor.createView(null);
        Graph2DView modelView2 = view(model);
        // Disposing only the view graph leaves views of the model as they are.
        two.dispose();
        assertSame(model, modelView2.getGraph2D());
    }

    @Test
    void aFolderClosedUnderTheGraphFactoryGetsAFreshViewGraphAsItsInnerGraph() {
        app.reflect.Attributes root = new app.reflect.Attributes();
        app.graph.hierarchy.GroupManager manager = new app.graph.hierarchy.GroupManager(root);
        // With the factory set, closing a group gives it a Graph2D as its inner graph.
        manager.setGraphFactory(new GraphFactory());
        Node2 group = manager.createGroupNode(root);
        app.reflect.EdgeList members = new app.reflect.EdgeList();
        members.add(root.createNode());
        manager.setParentNode(members, group);
        manager.closeGroup(group);
        assertTrue(manager.getInnerGraph(group) instanceof Graph2D);
        // The inner graph holds the one member node.
        assertEquals(1, manager.getInnerGraph(group).nodeCount());
    }

    @Test
    void aLayoutRunOfTheViewTakesNodePortsAsPortConstraintsAndUndoPutsTheFormerDataBack() {
        Graph2D g = new Graph2D();
        Node2 s = g.createNode(60, 60, "S");
        Edge2 e1 = g.createEdge(s, g.createNode(260, 60, "T1"));
        Edge2 e2 = g.createEdge(s, g.createNode(260, 200, "T2"));
        // One port on S is bound to both edges. The point (60, 75) lies 15 below S's centre.
        EdgeSide port = new EdgeSide();
        g.getRealizer(s).addEdge(port);
        EdgeSide.setPoint(port, new java.awt.geom.Point2D.Double(60, 75));
        port.bind(e1, true);
        port.bind(e2, true);
        // This map is put in place before the layout so the check afterward shows it was restored.
        app.reflect.EdgeFlagMap former = g.createEdgeFlagMap();
        g.set(layout.FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY, former);
        Graph2DView view = view(g);
        // With setLayoutSource on, the source ports are given to the layouter as constraints.
        view.getPortLayoutConfigurator().setLayoutSource(true);
        List seen = new ArrayList();
        view.applyLayout(new layout.Layouter2() {
            public boolean canLayout(layout.Graph2 graph) {
                return true;
            }

            public void doLayout(layout.Graph2 graph) {
                layout.EdgeFlags flags = layout.EdgeFlags.sourceFlags(graph, e1);
                seen.add(flags.getSide() + " " + flags.isFixed());
                seen.add(graph.getData(layout.FamilyKeys.SOURCE_PORT_GROUP_KEY).get(e2));
                seen.add(graph.getData(PortLayoutConfigurator.LAYOUT_KEY).get(e1));
                graph.setLocation(s, 145, 45);
                // The layouter moves S and asks for a different source port on e1.
                graph.setSourcePort(e1, new Point2(15, 0));
            }
        });
        // The bottom side, fixed; both edges share the port; the layout saw the edge realizers.
        assertEquals(List.of("2 true", port, g.getRealizer(e1)), seen);
        // The former constraints map is back, and the keys the run added are gone.
        assertSame(former, g.getData(layout.FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY));
        assertNull(g.getData(layout.FamilyKeys.SOURCE_PORT_GROUP_KEY));
        assertNull(g.getData(PortLayoutConfigurator.LAYOUT_KEY));
        // The fixed end is back on the port, which moved with its node.
        assertEquals(new java.awt.geom.Point2D.Double(160, 75), g.getRealizer(e1).getSourcePoint());
    }

    @Test
    void aGenericEdgePathEndsInsideItsArrowHeadAndAContextWithoutInnerCalculatorFails() {
        Graph2D g = new Graph2D();
        GenericEdgeRealizer r = new GenericEdgeRealizer();
        // DELTA shortens the visible path at the target end.
        r.setTargetArrow(Arrow.DELTA);
        g.createEdge(g.createNode(50, 50, null), g.createNode(50, 250, null), r);
        java.awt.geom.Rectangle2D box = r.getPath().getBounds2D();
        // The path starts at 65 and, without the arrow, would end at 235. That is 15 from each
        // node centre at 50 and 250. DELTA takes 12 off the end, giving 223.
        assertEquals(65, box.getMinY(), 1e-3);
        assertEquals(235 - 12, box.getMaxY(), 1e-3);
        r.setTargetArrow(Arrow.PLAIN);
        assertEquals(235, r.getPath().getBounds2D().getMaxY(), 1e-3);
        java.util.Map map = GenericEdgeRealizer.getFactory().createDefaultFactories();
        // The factory is registered with a calculator built with null.
        map.put(ClassInfo.class, new DelegatingPathCalculator(null));
        GenericEdgeRealizer.getFactory().register("no inner", map);
        GenericEdgeRealizer.getFactory().install(r, "no inner");
        // The realizer keeps the installed configuration after unregister, so getPath still
        // throws.
        GenericEdgeRealizer.getFactory().unregister("no inner");
        org.junit.jupiter.api.Assertions.assertThrows(IllegalStateException.class, r::getPath);
    }

    @Test
    void anEndAtAGroupNodeIsOnlyWeaklyHeldWhenEdgesAreNotLaidOutAndItsPortThenFollowsTheEnd() {
        Graph2D g = new Graph2D();
        Node2 group = new app.graph.hierarchy.GroupManager(g).createGroupNode(g);
        // The group's frame is 100 by 60, so its centre is (50, 30). The port at (50, 0) is on its
        // top edge.
        g.getRealizer(group).setFrame(0, 0, 100, 60);
        Edge2 e = g.createEdge(group, g.createNode(300, 30, null));
        EdgeSide port = new EdgeSide();
        g.getRealizer(group).addEdge(port);
        EdgeSide.setPoint(port, new java.awt.geom.Point2D.Double(50, 0));
        port.bind(e, true);
        Graph2DView view = view(g);
        view.getPortLayoutConfigurator().setLayoutSource(true);
        // With setLayoutEdges off, the end at the group node is not fixed: the layouter sees side
        // 1 and fixed false.
        view.getPortLayoutConfigurator().setLayoutEdges(false);
        List seen = new ArrayList();
        view.applyLayout(new layout.Layouter2() {
            public boolean canLayout(layout.Graph2 graph) {
                return true;
            }

            public void doLayout(layout.Graph2 graph) {
                layout.EdgeFlags flags = layout.EdgeFlags.sourceFlags(graph, e);
                seen.add(flags.getSide() + " " + flags.isFixed());
                // Offset (50, 10) from the centre (50, 30) is the point (100, 40). The port moves
                // there with the end.
                graph.setSourcePort(e, new Point2(50, 10));
            }
        });
        assertEquals(List.of("1 false"), seen);
        assertEquals(new Point2(100, 40), port.getLocation());
    }
}
