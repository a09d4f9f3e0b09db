package app.diagram.layout;

import app.graph.hierarchy.GroupManager;
import app.graph.hierarchy.NodeVisitor;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A pre-order walk over the group hierarchy below a node, done in steps: each node is visited
 * (handed to the visitor, if any) and put into the selection, and the walk pauses while the
 * selection holds a node not yet taken. Members follow their group; the members of a folder are
 * not entered. The walk keeps its open parts on a stack; the top one goes on first.
 */
final class GroupWalker implements Iterator {
    final GroupManager graph;
    private final Node2 root;
    final ArrayList stack = new ArrayList();
    final ArrayList selection = new ArrayList();
    /** The indices of the nodes visited so far. */
    final BitSet visited = new BitSet();
    NodeVisitor visitor;

    /** Walks below the node; for null, below the top level of the manager's root graph. */
    GroupWalker(GroupManager hierarchy, Node2 root) {
        this.graph = hierarchy;
        this.root = root;
        // The walk starts with one part, which runs over the nodes below the root.
        stack.add(new NodeRangeIterator(this));
    }

    static Node2 access(GroupWalker walker) {
        return walker.root;
    }

    void visit(Node2 node) {
        selection.add(node);
        if (visitor != null) {
            visitor.visitNode(node);
        }
    }

    public boolean hasNext() {
        // A part whose advance returns true is finished and comes off the stack. The loop stops
        // once a node is selected or nothing is left to walk.
        while (selection.isEmpty() && !stack.isEmpty()) {
            int top = stack.size() - 1;
            if (((Expander) stack.get(top)).advance()) {
                stack.remove(top);
            }
        }
        return !selection.isEmpty();
    }

    public Object next() {
        // hasNext may walk further, so next does not depend on it having been called first.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Selected nodes come out in the order they were visited.
        return selection.remove(0);
    }
}
