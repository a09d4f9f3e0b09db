package app.reflect;

/**
 * Cursor over a graph's chain of nodes or of edges, which are linked through Node3.parent (the
 * previous element) and Node3.next. It stays usable when the element it stands on is removed,
 * since a removed element keeps its own links.
 */
abstract class ElementCursor implements Cursor {
    final Attributes graph;
    Node3 current;

    ElementCursor(Attributes graph) {
        this.graph = graph;
        // graph is set before this call because first() reads it.
        first();
    }

    public boolean hasCurrent() {
        return current != null;
    }

    public void next() {
        // Needs a current element. At the last one, current becomes null.
        current = current.next;
    }

    public void prev() {
        // parent links to the previous element in the chain.
        current = current.parent;
    }

    public Object getValue() {
        return current;
    }

    /**
     * Wraps to the first element past the end.
     */
    public void moveNext() {
        next();
        if (current == null) {
            first();
        }
    }

    /**
     * Wraps to the last element before the start.
     */
    public void movePrev() {
        prev();
        if (current == null) {
            last();
        }
    }

    static final class Nodes extends ElementCursor implements NodeCursor2 {
        Nodes(Attributes graph) {
            super(graph);
        }

        public void first() {
            current = graph.nodes.first;
        }

        public void last() {
            current = graph.nodes.last;
        }

        public int index() {
            return graph.nodes.count;
        }

        public Node2 node() {
            // The chain must hold only Node2 elements.
            return (Node2) current;
        }
    }

    static final class Edges extends ElementCursor implements EdgeCursor2 {
        Edges(Attributes graph) {
            super(graph);
        }

        public void first() {
            current = graph.edges.first;
        }

        public void last() {
            current = graph.edges.last;
        }

        public int index() {
            return graph.edges.count;
        }

        public Edge2 edge() {
            return (Edge2) current;
        }
    }
}
