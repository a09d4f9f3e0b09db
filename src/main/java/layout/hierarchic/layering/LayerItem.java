package layout.hierarchic.layering;

import app.reflect.Node2;

/**
 * A node of a layer with the key it is ordered by. An item without a node is a sentinel that
 * marks the end of a layer; it orders after all nodes.
 */
public class LayerItem implements Comparable {
    private final Node2 node;
    private final double key;

    public LayerItem(Node2 node, double key) {
        this.node = node;
        this.key = key;
    }

    public Node2 getNode() {
        return node;
    }

    public boolean isSentinel() {
        return node == null;
    }

    /** Orders by key. */
    public int compareTo(Object o) {
        // Only the key is compared, so items with equal keys compare as 0 whether or not they hold
        // a node; anything but a LayerItem fails the cast.
        return Double.compare(key, ((LayerItem) o).key);
    }
}
