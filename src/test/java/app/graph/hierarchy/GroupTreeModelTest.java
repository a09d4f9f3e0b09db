/*
 * Checks the Swing side of the group hierarchy. GroupTreeModel shows the graph as the root and the
 * group hierarchy as its subtree, and it fires insert and remove events when nodes are created or
 * regrouped. GroupSelectionModel keeps the tree and graph selections in step both ways, even for
 * members of a folded group. GroupTreeTransferHandler regroups nodes when rows are dropped and
 * refuses a drop into a node's own descendant.
 */
package app.graph.hierarchy;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.layout.Graph2D;
import app.reflect.EdgeList;
import app.reflect.Node2;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.Test;

class GroupTreeModelTest {

    /** A JTree on the hierarchy follows group changes and shares the selection. */
    @Test
    void treeFollowsHierarchyAndSelection() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        Node2 a = graph.createNode(0, 0, "a");
        Node2 b = graph.createNode(50, 0, "b");
        Node2 group = m.createGroupNode(graph);
        GroupTreeModel model = new GroupTreeModel(m);
        JTree tree = new JTree(model);
        tree.setSelectionModel(new GroupSelectionModel(m));
        tree.setCellRenderer(new GroupTreeCellRenderer());
        List events = new ArrayList();
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) { events.add("changed"); }
            public void treeNodesInserted(TreeModelEvent e) { events.add("inserted " + e.getChildIndices()[0]); }
            public void treeNodesRemoved(TreeModelEvent e) { events.add("removed " + e.getChildIndices()[0]); }
            public void treeStructureChanged(TreeModelEvent e) { events.add("structure"); }
        });
        assertSame(graph, model.getRoot());
        // a, b and the group are all top-level children of the graph.
        assertEquals(3, model.getChildCount(graph));
        assertTrue(model.isLeaf(a));
        assertFalse(model.isLeaf(group));
        assertEquals("a", rowText(tree, a));
        assertEquals("Graph", rowText(tree, graph));

        m.setParentNode(new EdgeList(b), group);
        // Moving b into the group is reported as a removal at index 1, its old place after a, then
        // an insertion at index 0, its place as the group's first child.
        assertEquals(List.of("removed 1", "inserted 0"), events);
        assertEquals(2, model.getChildCount(graph));
        assertSame(b, model.getChild(group, 0));
        Node2 c = graph.createNode();
        // The new node is appended at the top level after a and the group, at index 2.
        assertEquals("inserted 2", events.get(2));
        assertSame(c, model.getChild(graph, 2));

        TreePath pathB = new TreePath(new Object[] {graph, group, b});
        // Selecting the row selects the node in the graph, and graph changes in the two lines
        // below reach the tree the same way.
        tree.setSelectionPath(pathB);
        assertTrue(graph.isSelected(b));
        graph.setSelected(a, true);
        assertTrue(tree.isPathSelected(new TreePath(new Object[] {graph, a})));
        graph.setSelected(b, false);
        assertFalse(tree.isPathSelected(pathB));
        m.closeGroup(group);
        Graph2D inner = (Graph2D) m.getInnerGraph(group);
        // After folding, b lives in the inner graph, yet selecting it there still selects its old
        // path through the group.
        inner.setSelected(b, true);
        assertTrue(tree.isPathSelected(pathB));
    }

    /** Grouping several nodes at once sends each removal at its old index, and the tree shows them all under the group. */
    @Test
    void groupingSeveralNodesMovesEachRowUnderTheGroup() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        graph.createNode(0, 0, "x");
        Node2[] abc = {graph.createNode(0, 0, "a"), graph.createNode(0, 0, "b"), graph.createNode(0, 0, "c")};
        Node2 group = m.createGroupNode(graph);
        GroupTreeModel model = new GroupTreeModel(m);
        JTree tree = new JTree(model);
        List removed = new ArrayList();
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) { }
            public void treeNodesInserted(TreeModelEvent e) { }
            public void treeNodesRemoved(TreeModelEvent e) { removed.add(e.getChildIndices()[0]); }
            public void treeStructureChanged(TreeModelEvent e) { }
        });
        m.setParentNode(new EdgeList(abc), group);
        // Each of a, b and c is removed at index 1 in turn: once a node leaves, the next one
        // slides up into the slot after x.
        assertEquals(List.of(1, 1, 1), removed);
        tree.expandPath(new TreePath(new Object[] {graph, group}));
        // With the root shown, the rows are graph, x and group, then a, b and c under the expanded
        // group.
        assertEquals(6, tree.getRowCount());
        assertSame(abc[2], tree.getPathForRow(5).getLastPathComponent());
    }

    /** Dropping tree rows regroups the nodes, but never into their own descendants. */
    @Test
    void droppingRowsRegroups() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        Node2 a = graph.createNode();
        Node2 group = m.createGroupNode(graph);
        Node2 inner = m.createGroupNode(graph);
        m.setParentNode(new EdgeList(inner), group);
        JTree tree = new JTree(new GroupTreeModel(m));
        GroupTreeTransferHandler handler = new GroupTreeTransferHandler(m);
        tree.setSelectionPath(new TreePath(new Object[] {graph, a}));
        // The transferable holds the rows selected now, and the path selected when importData runs
        // acts as the drop target.
        Transferable dragged = handler.createTransferable(tree);
        tree.setSelectionPath(new TreePath(new Object[] {graph, group, inner}));
        assertTrue(handler.importData(tree, dragged));
        assertSame(inner, m.getParentNode(a));
        tree.setSelectionPath(new TreePath(new Object[] {graph, group}));
        Transferable groupDragged = handler.createTransferable(tree);
        tree.setSelectionPath(new TreePath(new Object[] {graph, group, inner}));
        // group cannot be dropped into inner, its own child, so the drop is refused and nothing
        // changes.
        assertFalse(handler.importData(tree, groupDragged));
        // Dropping onto the root path makes a a top-level node again, with a null parent.
        tree.setSelectionPath(new TreePath(graph));
        assertTrue(handler.importData(tree, dragged));
        assertNull(m.getParentNode(a));
    }

    /**
     * Renders a row as an unselected, unfocused leaf at row 0 and reads its label text; the cast
     * relies on the renderer returning a JLabel.
     */
    private static String rowText(JTree tree, Object value) {
        return ((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, value, false, false, true, 0, false)).getText();
    }
}
