package app.graph.hierarchy;

import app.reflect.Attributes;
import app.reflect.EdgeList;
import app.reflect.Node2;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

/**
 * Moves nodes in a tree on a {@link GroupTreeModel} by drag and drop: the dragged nodes are put
 * under the group node they are dropped on, or at the top level of their graph when dropped on
 * the root or on the folder that holds their graph. Nodes of another graph than the target's stay.
 */
public class GroupTreeTransferHandler extends TransferHandler {
    static final DataFlavor NODES_FLAVOR = new DataFlavor(List.class, "hierarchy nodes");

    private final GroupManager manager;

    public GroupTreeTransferHandler(GroupManager manager) {
        this.manager = manager;
    }

    public int getSourceActions(JComponent c) {
        // Nodes are only ever moved, never copied.
        return MOVE;
    }

    protected Transferable createTransferable(JComponent c) {
        final ArrayList nodes = new ArrayList();
        TreePath[] paths = ((JTree) c).getSelectionPaths();
        for (int i = 0; paths != null && i < paths.length; i++) {
            if (paths[i].getLastPathComponent() instanceof Node2) {
                nodes.add(paths[i].getLastPathComponent());
            }
        }
        // With no node selected there is nothing to transfer, so no drag starts.
        return nodes.isEmpty() ? null : new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {NODES_FLAVOR};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return NODES_FLAVOR.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                if (!isDataFlavorSupported(flavor)) {
                    throw new UnsupportedFlavorException(flavor);
                }
                // Every call returns the same list that was built when the drag started.
                return nodes;
            }
        };
    }

    public boolean canImport(JComponent c, DataFlavor[] flavors) {
        for (int i = 0; i < flavors.length; i++) {
            if (NODES_FLAVOR.equals(flavors[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * The target is the row dropped on, or without a drop the tree's lead selection (a paste).
     */
    public boolean importData(JComponent c, Transferable t) {
        JTree tree = (JTree) c;
        // getDropLocation is null outside a drop, as in a paste.
        TreePath target = tree.getDropLocation() != null ? tree.getDropLocation().getPath()
                : tree.getLeadSelectionPath();
        if (target == null || !t.isDataFlavorSupported(NODES_FLAVOR)) {
            return false;
        }
        List nodes;
        try {
            nodes = (List) t.getTransferData(NODES_FLAVOR);
        } catch (Exception e) {
            return false;
        }
        Object last = target.getLastPathComponent();
        // Dropping on a group makes it the new parent; anything else means the top level, given as
        // a null parent.
        Node2 parent = last instanceof Node2 && manager.isGroupNode((Node2) last) ? (Node2) last : null;
        Attributes graph = parent != null ? parent.getGraph()
                : last instanceof Node2 ? manager.getInnerGraph((Node2) last) : (Attributes) last;
        EdgeList moved = new EdgeList();
        for (int i = 0; i < nodes.size(); i++) {
            Node2 node = (Node2) nodes.get(i);
            if (graph != null && node.getGraph() == graph && node != parent
                    && (parent == null || !manager.isAncestor(node, parent))) {
                moved.append(node);
            }
        }
        if (moved.isEmpty()) {
            // False when nothing qualifies, so the drop does not count as a move.
            return false;
        }
        // All nodes that qualify are moved in one call.
        manager.setParentNode(moved, parent);
        return true;
    }
}
