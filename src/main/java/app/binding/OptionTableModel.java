/*
 * Flattens a panel of option nodes into a three-column table: each top-level node is a row, and
 * each expanded group adds its children as rows right after it. Row lookups walk the node list
 * from the start on every call, so their cost grows with the number of rows before the target.
 * Column 0 carries a group's expanded flag and column 2 a leaf's value. A RootListener on the root
 * is moved to the new root when the root is replaced.
 */
package app.binding;

import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

final class OptionTableModel extends AbstractTableModel {
    public OptionTableModel(OptionTablePanel root) {
        // A null root is rejected, with the message reading Invalid root: null.
        if (root == null) {
            throw (new IllegalArgumentException("Invalid root: " + root));
        }

        this.root = root;
        this.root.addListener(rootListener);
    }

    public void setRoot(OptionTablePanel root) {
        if (root == null) {
            throw (new IllegalArgumentException("Invalid root: " + root));
        }

        // The listener is removed from the old root before the swap, so the old panel no longer
        // notifies this model.
        this.root.removeListener(rootListener);
        this.root = root;
        this.root.addListener(rootListener);
        fireTableDataChanged();
    }

    public int getColumnCount() {
        return 3;
    }

    public int getRowCount() {
        // Example: nodes [expanded group with 2 children, leaf, collapsed group with 3]: i ends at
        // 3, rows at 2, result 5.
        int rows = 0;
        int i = 0;
        Iterator it = root.children();

        while (it.hasNext()) {
            i++;;

            OptionNode node = (OptionNode) (it.next());

            // Expanded groups contribute their children as extra rows
            if (node.isGroup()) {
                GroupNode group = (GroupNode) node;

                if (group.isExpanded()) {
                    rows += group.getChildCount();
                }
            }
        }

        return rows + i;
    }

    /**
     * The column is ignored and the node itself is returned. For the layout above, row 0 is the
     * group, rows 1 and 2 its children, row 3 the leaf, row 4 the collapsed group, and row 5 or
     * beyond gives null.
     */
    public Object getValueAt(int row, int column) {
        int j = 0;
        Iterator it = root.children();

        do {
            if (!it.hasNext()) {
                break;
            }

            OptionNode node = (OptionNode) (it.next());

            if (j++ == row) {
                return node;
            }

            if (node.isGroup()) {
                GroupNode group = (GroupNode) node;

                if (group.isExpanded()) {
                    int i = 0;
                    Iterator it1 = group.children();

                    do {
                        if (!it1.hasNext()) {
                            break;
                        }

                        LeafNode leaf = (LeafNode) (it1.next());

                        if (j + i++ == row) {
                            return leaf;
                        }
                    } while (true);

                    // Skips the children so j again counts the rows before the next top-level
                    // node.
                    j += group.getChildCount();
                }
            }
        } while (true);

        return null;
    }

    public void setValueAt(Object value, int row, int column) {

        {
            OptionNode node = ((OptionNode) (getValueAt(row, column)));

            // Column 0 expects a group row and a Boolean, or a cast fails; an unchanged state does
            // nothing, while a change refires the whole table because rows appear or vanish.
            if (column == 0) {
                GroupNode group = (GroupNode) node;

                if (group.isExpanded() == ((Boolean) (value)).booleanValue()) {
                    return;
                }

                group.setExpanded(((Boolean) (value)).booleanValue());
                fireTableDataChanged();

                return;
            }

            // Column 2 writes the value into the leaf; no table event is fired here.
            if (column == 2) {
                LeafNode leaf = (LeafNode) node;
                leaf.setValue(value);
            }
        }
    }

    public boolean isCellEditable(int row, int column) {

        {
            // Only column 2 of an editable leaf row is editable; group rows and all other columns
            // are not.
            switch (column) {
            case 2:
                 {
                    OptionNode node = ((OptionNode) (getValueAt(row, 0)));

                    if (node.isGroup()) {
                        return false;
                    }

                    if (node.isEditable()) {
                        return true;
                    }
                    break;
                }

            case 0:
            case 1:
            default:
                return false;
            }

            return false;
        }
    }

    /**
     * Every column reports OptionNode as its class, cached in a static field on the first call.
     */
    public Class getColumnClass(int column) {
        if (rowClass == null) {
            return rowClass = OptionNode.class;
        }

        return rowClass;
    }

    boolean isGroupRow(int row) {
        OptionNode node = ((OptionNode) (getValueAt(row, 0)));

        return node.isGroup();
    }

    OptionTablePanel getRoot() {
        return root;
    }

    /**
     * A missing class becomes a NoClassDefFoundError carrying the original message.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }

    private OptionTablePanel root;

    /**
     * One instance lives as long as the model, so it can be removed from one root and added to the
     * next.
     */
    private final PropertyChangeListener rootListener = new RootListener(this);

    static Class rowClass;

    static OptionTablePanel rootOf(OptionTableModel model) {
        return model.root;
    }
}
