package app.graph.layout;

import app.reflect.Attributes;
import app.util.Providers;

import java.util.ArrayList;
import java.util.List;

/**
 * Order constraints between nodes of the same layer, registered on the graph under
 * {@link #ORDER_KEY} until {@link #dispose()}: link(a, b) puts a left of b, unlink(a, b) turns
 * a link between the two round so that b comes left of a. A later call on the same pair replaces
 * the earlier one.
 */
public class EdgeLinker {
    /** Key of the provider whose get answers the registered linker. */
    public static final Object ORDER_KEY = "app.graph.layout.EdgeLinker.ORDER_KEY";

    private Attributes graph;
    private final List pairs = new ArrayList();

    public EdgeLinker(Attributes graph) {
        this.graph = graph;
        // Readers of ORDER_KEY get this linker from the constant provider, whatever is passed to
        // get.
        graph.setData(ORDER_KEY, Providers.constant(this));
    }

    public void link(Object left, Object right) {
        // Dropping first leaves at most one pair per two nodes. link(a, b) then unlink(a, b)
        // leaves only (b, a).
        drop(left, right);
        pairs.add(new Object[] {left, right});
    }

    public void unlink(Object left, Object right) {
        link(right, left);
    }

    /**
     * Returns the pairs in the order they were set, each an array of the left and the right node.
     */
    public List getPairs() {
        // This is the live list, so later link, unlink and dispose calls show in it.
        return pairs;
    }

    /** Drops all pairs and takes the linker off the graph. */
    public void dispose() {
        // graph is null after the first dispose, so a second one only clears the pairs.
        if (graph != null) {
            graph.removeData(ORDER_KEY);
            graph = null;
        }
        pairs.clear();
    }

    private void drop(Object a, Object b) {
        for (int i = pairs.size() - 1; i >= 0; i--) {
            Object[] pair = (Object[]) pairs.get(i);
            // Nodes are matched by identity and in either orientation.
            if ((pair[0] == a && pair[1] == b) || (pair[0] == b && pair[1] == a)) {
                pairs.remove(i);
            }
        }
    }
}
