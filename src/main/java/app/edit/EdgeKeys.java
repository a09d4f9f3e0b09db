package app.edit;

import java.util.Arrays;
import java.util.List;

/**
 * Keys that name what a snap line was made from: one node, or an ordered pair of nodes, each with
 * a flag (the sweep direction). Keys made from the same parts are equal.
 */
public final class EdgeKeys {
    private EdgeKeys() {
    }

    public static Object keyOf(Object node, Boolean flag) {
        // Lists compare by element, so equal parts in the same order give equal keys and hash
        // codes.
        return Arrays.asList(node, flag);
    }

    public static Object pairKeyOf(Object a, Object b, Boolean flag) {
        List key = Arrays.asList(a, b, flag);
        return key;
    }
}
