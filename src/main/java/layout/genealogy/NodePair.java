package layout.genealogy;

import app.reflect.Node2;

/**
 * An ordered pair of nodes, equal to another pair of the same two nodes in the same order.
 */
final class NodePair {
    private final Node2 first;
    private final Node2 second;

    NodePair(Node2 first, Node2 second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object other) {
        if (!(other instanceof NodePair)) {
            return false;
        }
        NodePair pair = (NodePair) other;
        // Nodes are compared by identity, and hashCode uses identity hashes to match, so a pair
        // works as a map key whatever Node2.equals does.
        return pair.first == first && pair.second == second;
    }

    public int hashCode() {
        return 31 * System.identityHashCode(first) + System.identityHashCode(second);
    }
}
