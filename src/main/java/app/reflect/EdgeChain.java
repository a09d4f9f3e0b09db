/*
 * Holds edges in an EdgeSet and hands them out typed: the Edge2 accessors and the cursor cast each
 * stored value to Edge2, so the list must hold only edges.
 */
package app.reflect;

import java.util.Iterator;

/**
 * List of edges; the accessors cast to Edge2. Other code names it EdgeBag as well.
 */
public class EdgeChain extends EdgeSet {
    public EdgeChain() {
    }

    public EdgeChain(EdgeCursor2 cursor) {
        super(cursor);
    }

    public EdgeChain(Iterator it) {
        super(it);
    }

    public EdgeChain(Edge2 edge) {
        append(edge);
    }

    /**
     * Each call makes a new cursor over this list; edges() gives the same.
     */
    public EdgeCursor2 cursor() {
        return new EdgeChainCursor(this);
    }

    public EdgeCursor2 edges() {
        return cursor();
    }

    public Edge2 firstEdge() {
        return (Edge2) firstValue();
    }

    public Edge2 lastEdge() {
        return (Edge2) lastValue();
    }

    public Edge2 removeLastEdge() {
        return (Edge2) popValue();
    }

    /**
     * Adds the typed edge() read to the generic list cursor; the cast throws ClassCastException
     * when the current value is no Edge2.
     */
    private static final class EdgeChainCursor extends ListCursor implements EdgeCursor2 {
        EdgeChainCursor(EdgeChain list) {
            super(list);
        }

        public Edge2 edge() {
            return (Edge2) getValue();
        }
    }
}
