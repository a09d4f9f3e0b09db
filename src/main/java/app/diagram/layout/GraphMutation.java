package app.diagram.layout;

import app.reflect.Attributes;

/**
 * A change made in one graph (the anchor) that is passed on to the other graphs of a
 * {@link GraphEditor}: apply makes it in a graph; next makes it there and returns the same change
 * anchored at that graph, to pass on further.
 */
interface GraphMutation {
    GraphMutation next(Attributes graph);

    /**
     * Makes the change in the graph without giving back a change to pass on further.
     */
    void apply(Attributes graph);
}
