package app.graph.hierarchy;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.layout.Graph2D;
import app.diagram.layout.Graph2DView;
import app.diagram.layout.ShapeNodeRealizer;
import app.reflect.EdgeList;
import app.reflect.Node2;
import java.awt.geom.Rectangle2D;
import org.junit.jupiter.api.Test;

class GroupNodeLookTest {

    /** Job 2: the group realizer's box follows its members; fold and unfold switch its look. */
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
        assertEquals(new Rectangle2D.Double(-15, -15, 160, 110),
                new Rectangle2D.Double(proxy.getX(), proxy.getY(), proxy.getWidth(), proxy.getHeight()));
        graph.getRealizer(b).moveBy(50, 0);
        assertEquals(210, proxy.getBounds().getWidth());
        assertEquals(15, proxy.getLocation().left);

        m.closeGroup(group);
        assertSame(folderLook, proxy.getContext());
        assertEquals(160, proxy.getWidth());
        m.openFolder(group);
        assertTrue(proxy.getContext() instanceof GroupNode);

        Node2 plain = m.createGroupNode(graph);
        GroupNode look = new GroupNode();
        graph.setRealizer(plain, look);
        m.closeGroup(plain);
        assertTrue(look.hasExpandedState());
    }
}
