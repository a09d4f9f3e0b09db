package app.graph.hierarchy;

import app.reflect.Attributes;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The group nesting of a {@link GroupManager} as a tree: the root is the root graph, the children
 * of a group or folder node are its members. The child lists are read from the hierarchy when
 * first asked for and kept while the hierarchy reports single changes (see TreeModelEventDispatcher),
 * so that a removed node's old position can still be told.
 */
public class GroupTreeModel implements TreeModel {
    final GroupManager mapper;
    final List listeners = new ArrayList();
    /** Node to the parent (node or root graph) whose cached child list holds it. */
    final HashMap cachedNodes = new HashMap();
    /** Parent (node or root graph) to its child list. */
    private final HashMap cachedChildren = new HashMap();
    private final TreeModelEventDispatcher dispatcher;
    private Comparator childComparator;

    public GroupTreeModel(GroupManager manager) {
        this.mapper = manager;
        this.dispatcher = new TreeModelEventDispatcher(this, null);
        manager.addHierarchyListener(dispatcher);
    }

    public Object getRoot() {
        return mapper.getRootGraph();
    }

    public Object getChild(Object parent, int index) {
        // An index past the cached list throws IndexOutOfBoundsException.
        return childrenOf(parent).get(index);
    }

    public int getChildCount(Object parent) {
        return childrenOf(parent).size();
    }

    public int getIndexOfChild(Object parent, Object child) {
        // -1 when the child is not in the parent's list, as TreeModel asks.
        return childrenOf(parent).indexOf(child);
    }

    /** Normal nodes are leaves; the root graph, groups and folders are not. */
    public boolean isLeaf(Object node) {
        // Anything that is not a Node2, such as the root graph, is never a leaf.
        return node instanceof Node2 && mapper.isNormalNode((Node2) node);
    }

    /** The tree shows the hierarchy only; an edited value is not taken over. */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public void addTreeModelListener(TreeModelListener l) {
        listeners.add(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listeners.remove(l);
    }

    /** Sorts the children of each parent with the comparator; null keeps the hierarchy's order. */
    public void setChildComparator(Comparator comparator) {
        this.childComparator = comparator;
        // The caches are dropped first so every list is read and sorted again with the new
        // comparator.
        refreshIndices();
        TreeModelEvent event = new TreeModelEvent(this, new TreePath(getRoot()));
        // A snapshot, so a listener may remove itself while being told.
        Object[] current = listeners.toArray();
        for (int i = 0; i < current.length; i++) {
            ((TreeModelListener) current[i]).treeStructureChanged(event);
        }
    }

    public Comparator getChildComparator() {
        return childComparator;
    }

    /** Stops following the hierarchy. */
    public void dispose() {
        mapper.removeHierarchyListener(dispatcher);
    }

    private List childrenOf(Object parent) {
        List children = (List) cachedChildren.get(parent);
        if (children == null) {
            children = new ArrayList();
            // A parent of any other type gets an empty list, which is cached like any other.
            if (parent instanceof Node2 || parent == getRoot()) {
                // A null node asks the manager for the top-level nodes of the root graph.
                Node2 node = parent instanceof Node2 ? (Node2) parent : null;
                for (NodeCursor2 nc = mapper.getChildren(node); nc.ok(); nc.next()) {
                    children.add(nc.node());
                }
            }
            if (childComparator != null) {
                Collections.sort(children, childComparator);
            }
            cachedChildren.put(parent, children);
            for (int i = 0; i < children.size(); i++) {
                // Every listed child points back to this parent, replacing whatever parent it
                // pointed to before.
                cachedNodes.put(children.get(i), parent);
            }
        }
        return children;
    }

    private Object parentOf(Node2 node) {
        Node2 parent = mapper.getParentNode(node);
        // Top-level nodes have the root graph as their parent.
        return parent != null ? (Object) parent : getRoot();
    }

    /** Drops every cached child list; they are read again when next asked for. */
    void refreshIndices() {
        cachedChildren.clear();
        cachedNodes.clear();
    }

    /** Drops the child list of the node's present parent when the node is not listed there yet. */
    void forgetNode(Node2 node) {
        Object parent = parentOf(node);
        // Parents are compared by identity; if the node is already listed there, the cached list
        // stays.
        if (cachedNodes.get(node) != parent) {
            cachedChildren.remove(parent);
        }
    }

    static boolean isSorted(GroupTreeModel model) {
        return model.childComparator != null;
    }

    static int childIndex(GroupTreeModel model, Node2 node) {
        return model.getIndexOfChild(model.parentOf(node), node);
    }

    /** The node's position in its present parent's children, read afresh. */
    static int insertionIndex(GroupTreeModel model, Node2 node) {
        Object parent = model.parentOf(node);
        // Dropping the list first makes the index reflect where the node is now, after sorting if
        // a comparator is set.
        model.cachedChildren.remove(parent);
        return model.getIndexOfChild(parent, node);
    }

    /** The node's position in the cached child list that held it; it is taken out of that list. */
    static int removalIndex(GroupTreeModel model, Node2 node) {
        // The parent is taken from the cache, not the hierarchy, so this works after the node has
        // moved or gone.
        List children = (List) model.cachedChildren.get(model.cachedNodes.get(node));
        // -1 when no list is cached for that parent or the node is not in it; the node's
        // cachedNodes entry is left as it is.
        int index = children == null ? -1 : children.indexOf(node);
        if (index >= 0) {
            children.remove(index);
        }
        return index;
    }
}
