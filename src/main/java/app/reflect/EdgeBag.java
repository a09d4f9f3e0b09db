package app.reflect;

/**
 * The edge list (EdgeChain) under the name the diagram and sequence layout code use.
 */
public class EdgeBag extends EdgeChain {
    public EdgeBag() {
    }

    /**
     * Takes the edges from the cursor's current position to its end.
     */
    public EdgeBag(EdgeCursor2 cursor) {
        super(cursor);
    }
}
