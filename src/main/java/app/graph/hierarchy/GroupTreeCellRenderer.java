package app.graph.hierarchy;

import app.diagram.layout.Graph2D;
import app.reflect.Node2;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows the rows of a {@link GroupTreeModel}: a node by its label text, the root graph by the root
 * value.
 */
public class GroupTreeCellRenderer extends DefaultTreeCellRenderer {
    /**
     * Text of the root row until another value is set.
     */
    private Object rootValue = "Graph";

    public Object getRootValue() {
        return rootValue;
    }

    public void setRootValue(Object rootValue) {
        this.rootValue = rootValue;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        Object shown = value;
        if (value instanceof Node2) {
            Node2 node = (Node2) value;
            // A node being created is told of before its realizer is set.
            if (node.getGraph() instanceof Graph2D && ((Graph2D) node.getGraph()).getRealizer(node) != null) {
                shown = ((Graph2D) node.getGraph()).getLabelText(node);
            }
        } else if (tree.getModel().getRoot() == value) {
            shown = rootValue;
        }
        // Any other value, such as a node without a realizer yet, is shown as it is.
        return super.getTreeCellRendererComponent(tree, shown, selected, expanded, leaf, row, hasFocus);
    }
}
