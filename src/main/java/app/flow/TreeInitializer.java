package app.flow;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;

/**
 * Makes feasible node potentials tight along a spanning tree: afterwards the edges whose slack
 * (target potential less source potential less length) is 0 connect all nodes of a connected
 * graph. It grows a tree along such tight edges and, while nodes are left out, shifts the whole
 * tree by the smallest slack of an edge leaving it. Potentials stay feasible throughout, so a run
 * cut short by the time limit leaves them usable.
 */
final class TreeInitializer {
    private int[] potentials;
    private int[] lengths;

    /**
     * Edges and nodes are indexed by their index().
     */
    void run(Attributes graph, int[] potentials, int[] lengths, long timeLimit) {
        // With no nodes there is no first node to start from.
        if (graph.nodeCount() == 0) {
            return;
        }
        this.potentials = potentials;
        this.lengths = lengths;
        long start = System.currentTimeMillis();
        boolean[] inTree = new boolean[graph.nodeCount()];
        // tree is also the work queue: grow scans it from an index onwards while appending to it.
        Node2[] tree = new Node2[graph.nodeCount()];
        tree[0] = graph.firstNode();
        inTree[tree[0].index()] = true;
        int size = grow(tree, 1, 0, inTree);
        // The time limit is checked only between shifts, so one pass of grow always runs to its
        // end.
        while (size < tree.length && System.currentTimeMillis() - start < timeLimit) {
            Edge2 best = null;
            for (int i = 0; i < size; i++) {
                for (EdgeCursor2 ec = tree[i].edges(); ec.ok(); ec.next()) {
                    Edge2 e = ec.edge();
                    // Both directions count: an edge leaving the tree from its source or from its
                    // target. Taking the smallest slack keeps every other leaving edge at slack 0
                    // or more after the shift.
                    if (!inTree[e.other(tree[i]).index()] && (best == null || slack(e) < slack(best))) {
                        best = e;
                    }
                }
            }
            // No edge leaves the tree, so the graph is not connected; the nodes left out keep
            // their potentials.
            if (best == null) {
                return;
            }
            // Raising the tree's side of the edge by its slack makes it tight; edges inside the
            // tree keep their slack and no other edge drops below 0.
            int delta = inTree[best.getSource().index()] ? slack(best) : -slack(best);
            for (int i = 0; i < size; i++) {
                potentials[tree[i].index()] += delta;
            }
            // Only the new nodes are scanned. Edges of older tree nodes that became tight in this
            // shift are found next round with a shift of 0.
            int from = size;
            Node2 added = inTree[best.getSource().index()] ? best.getTarget() : best.getSource();
            tree[size++] = added;
            inTree[added.index()] = true;
            size = grow(tree, size, from, inTree);
        }
    }

    private int slack(Edge2 e) {
        // Slack of an edge; feasible potentials keep it at 0 or more. Example: target 5, source 1,
        // length 3 gives 1.
        return potentials[e.getTarget().index()] - potentials[e.getSource().index()]
            - lengths[e.index()];
    }

    /**
     * Adds to the tree every node that a tight edge joins to one of tree[from..size-1], and so on
     * from the nodes added; returns the new size.
     */
    private int grow(Node2[] tree, int size, int from, boolean[] inTree) {
        // size grows inside the loop, so nodes added here are scanned in the same call.
        for (int i = from; i < size; i++) {
            for (EdgeCursor2 ec = tree[i].edges(); ec.ok(); ec.next()) {
                Node2 other = ec.edge().other(tree[i]);
                // The inTree check adds each node only once, so size never passes the node count.
                if (!inTree[other.index()] && slack(ec.edge()) == 0) {
                    inTree[other.index()] = true;
                    tree[size++] = other;
                }
            }
        }
        return size;
    }
}
