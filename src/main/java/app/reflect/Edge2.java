package app.reflect;

/**
 * Edge joining a source and a target node. It sits in two doubly linked lists at once: the
 * source's out-list (nextOutEdge/prevOutEdge), which holds the edges leaving the source, and the
 * target's in-list (nextInEdge/prevInEdge), which holds the edges entering the target (see
 * Node2).
 */
public class Edge2 extends Node3 {
    protected Edge2(Attributes g,
                    Node2 a, 
                    Edge2 ea,
                    Node2 b, 
                    Edge2 eb,
                    int ia,
                    int ib) {
        // The graph does all linking and field setup. ea and eb are neighbour edges and ia, ib
        // positions, all read by initEdge.
        g.initEdge(this, a, ea, b, eb, ia, ib);
    }

    public Edge2 create(Attributes g, Node2 from, Node2 to) {
        // Ignores this instance and builds a fresh edge with no neighbour edges and both positions
        // 0.
        return new Edge2(g,from,null,to,null,0,0);
    }

    public Attributes getGraph() {
        return graph;
    }

    public int index() {
        // The index can be stale while the graph has pending changes, so refresh first.
        if (graph.pending)
            graph.refresh();
        return edgeIndex;
    }

    public Node2 getSource() {
        return source;
    }

    public Node2 getTarget() {
        return target;
    }

    public Node2 other(Node2 node) {
        // Any node other than source, including one not on this edge, yields source.
        return source == node ? target : source;
    }

    // Names other callers use for the methods above.

    public Node2 source() {
        return source;
    }

    public Node2 getSourceNode() {
        return source;
    }

    public Node2 target() {
        return target;
    }

    public Node2 getTargetNode() {
        return target;
    }

    public Node2 opposite(Node2 node) {
        return other(node);
    }

    public boolean isSelfLoop() {
        return isLoop();
    }

    public boolean isLoop() {
        return target == source;
    }

    public String toString() {
        return new StringBuffer().append(getSource())
            .append(" -> ").append(getTarget()).toString();
    }

    /**
     * Clears only the list links. source, target, graph and the slot values stay as they were.
     */
    protected void unlink() {
        prevInEdge = null;
        prevOutEdge = null;
        nextInEdge = null;
        nextOutEdge = null;
    }

    public Edge2 nextOutEdge() { return nextOutEdge; }
    public Edge2 nextInEdge() { return nextInEdge; }

    public Edge2 prevOutEdge() { return prevOutEdge; }
    public Edge2 prevInEdge() { return prevInEdge; }

    void init(Attributes g, Node2 a, Node2 b, int num) {
        // Allocate slots first; num is the attribute slot count.
        allocate(num);
        graph  = g;
        source = a;
        target = b;
    }

    void setGraph(Attributes graph) {
        this.graph = graph;
    }

    boolean hasSource(Node2 node) {
        return source == node;
    }

    boolean hasTarget(Node2 node) {
        return target == node;
    }

    Edge2 nextOutEdge;
    Edge2 nextInEdge;

    Edge2 prevOutEdge;
    Edge2 prevInEdge;

    Node2 source;
    Node2 target;
 
    int  edgeIndex;
    Attributes graph;
}
