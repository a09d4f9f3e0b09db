/*
 * Checks how group nodes look and respond in a view. A GroupNodeWrapper holds a GroupNode for the
 * open look and a ShapeNodeRealizer style for the folder; its bounds follow the members, and its
 * context switches when the group is folded or unfolded. A GroupNode with a GroupNodePainter
 * paints a state icon, and that icon sets the cursor and folds or unfolds the group on a left
 * click.
 */
package app.graph.hierarchy;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.layout.EditMode;
import app.diagram.layout.Graph2D;
import app.diagram.layout.Graph2DView;
import app.diagram.layout.ShapeNodeRealizer;
import app.reflect.EdgeList;
import app.reflect.Node2;
import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class GroupNodeLookTest {

    /** The group realizer's box follows its members; fold and unfold switch its look. */
    @Test
    void groupBoundsAndLookFollowTheHierarchy() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        new Graph2DView(graph);
        m.addHierarchyListener(new HierarchyEventHandler());
        Node2 a = graph.createNode(15, 15, "a");
        Node2 b = graph.createNode(115, 65, "b");
        Node2 group = m.createGroupNode(graph);
        GroupNodeWrapper proxy = new GroupNodeWrapper(new GroupNode());
        ShapeNodeRealizer folderLook = new ShapeNodeRealizer(ShapeNodeRealizer.RECT);
        proxy.addStyle(folderLook);
        graph.setRealizer(group, proxy);
        m.setParentNode(new EdgeList(new Node2[] {a, b}), group);

        proxy.setSelected(true);
        // The expected frame encloses both members, running from (-15, -15) to (145, 95).
        assertEquals(new Rectangle2D.Double(-15, -15, 160, 110),
                new Rectangle2D.Double(proxy.getX(), proxy.getY(), proxy.getWidth(), proxy.getHeight()));
        // Moving b 50 to the right widens the group by exactly 50, from 160 to 210.
        graph.getRealizer(b).moveBy(50, 0);
        assertEquals(210, proxy.getBounds().getWidth());
        assertEquals(15, proxy.getLocation().left);

        // Folding switches the wrapper's context to the folder style added above.
        m.closeGroup(group);
        assertSame(folderLook, proxy.getContext());
        // The folder ends 160 wide, not the 210 the open group had just before.
        assertEquals(160, proxy.getWidth());
        m.openFolder(group);
        assertTrue(proxy.getContext() instanceof GroupNode);

        // A bare GroupNode with no wrapper records the fold through isClosed.
        Node2 plain = m.createGroupNode(graph);
        GroupNode look = new GroupNode();
        graph.setRealizer(plain, look);
        m.closeGroup(plain);
        assertTrue(look.isClosed());
    }

    /** The group's state icon is painted and shows a hand; a click on it folds the group, a second unfolds it. */
    @Test
    void clickOnStateIconTogglesTheGroup() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        Graph2DView view = new Graph2DView(graph);
        view.setSize(300, 300);
        view.addViewMode(new EditMode());
        Node2 group = m.createGroupNode(graph);
        GroupNode look = new GroupNode();
        look.setPainter(new GroupNodePainter());
        graph.setRealizer(group, look);
        look.setFrame(0, 0, 200, 150);
        m.setParentNode(new EdgeList(new Node2[] {graph.createNode(50, 90, "a"), graph.createNode(150, 90, "b")}), group);

        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        view.paint(img.createGraphics());
        // These are the view coordinates of graph point (100, 6), near the top middle of the 200
        // by 150 frame; the pixel painted there must be dark gray.
        int x = view.toViewCoordX(100), y = view.toViewCoordY(6);
        assertEquals(Color.darkGray.getRGB(), img.getRGB(x, y));

        // Over the icon the pointer shows a hand, beside it the view's own cursor again.
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
        assertEquals(java.awt.Cursor.HAND_CURSOR, view.getCursor().getType());
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, 0, 0, view.toViewCoordX(60), y, 0, false));
        assertEquals(java.awt.Cursor.DEFAULT_CURSOR, view.getCursor().getType());

        click(view, x, y);
        assertTrue(m.isFolderNode(group));
        // Once folded, the outer graph holds only the group, and its two members sit in the inner
        // graph.
        assertEquals(1, graph.nodeCount());
        assertEquals(2, m.getInnerGraph(group).nodeCount());
        // This click is on the same row as the icon but at x 60, beside it.
        click(view, view.toViewCoordX(60), y);
        assertTrue(m.isFolderNode(group), "a click beside the icon leaves the folder");
        click(view, x, y);
        assertTrue(m.isGroupNode(group));
        assertEquals(3, graph.nodeCount());
    }

    /**
     * Sends a left-button press and release at one view point; the press carries the button-down
     * mask and the release carries none.
     */
    private static void click(Graph2DView view, int x, int y) {
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }
}
