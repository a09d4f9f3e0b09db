package app.flow;

import app.reflect.EdgeCursor2;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A depth-first walk along the out-edges of a graph that hands each node to
 * {@link #visitNode} as it is first reached. The nodes reached stay visited for later walks of the
 * same visitor.
 */
public abstract class NodeVisitor {
    /**
     * Kept across walks, so a second walk never visits or numbers a node again.
     */
    private final Set visited = new HashSet();
    private int count;

    /**
     * Walks from start, unless it was visited before: each node before the nodes below it, the
     * children in the order of the node's out-edges.
     */
    public void walk(Node2 start) {
        List stack = new ArrayList();
        // Each stack entry is a pair: the node and its depth below start.
        stack.add(new Object[] {start, Integer.valueOf(0)});
        while (!stack.isEmpty()) {
            Object[] top = (Object[]) stack.remove(stack.size() - 1);
            Node2 v = (Node2) top[0];
            // A node can be pushed more than once before it is popped; only its first pop counts.
            // A start already visited gives no calls.
            if (!visited.add(v)) {
                continue;
            }
            int depth = ((Integer) top[1]).intValue();
            // count is shared by all walks, so numbers run on from one walk to the next.
            visitNode(v, depth, count++);
            List children = new ArrayList();
            for (EdgeCursor2 ec = v.outEdges(); ec.ok(); ec.next()) {
                children.add(ec.edge().getTarget());
            }
            // Pushed in reverse so that the target of the first out-edge is popped first.
            for (int i = children.size() - 1; i >= 0; i--) {
                stack.add(new Object[] {children.get(i), Integer.valueOf(depth + 1)});
            }
        }
    }

    /**
     * Called once for each node the walks reach, with its depth below the start of its walk and
     * its number in the order of all walks of this visitor.
     */
    protected abstract void visitNode(Node2 v, int depth, int number);
}
