package graph.traversal;

/**
 * A node of the traversal structure, known by its id. A node may be merged into another, which
 * then stands for it.
 */
class Node {
    private final int id;
    private Node mergedInto;

    Node(int id) {
        this.id = id;
    }

    int id() {
        return id;
    }

    void mergeInto(Node other) {
        // Only this node is redirected; nodes already merged into it now resolve through it to
        // other.
        mergedInto = other;
    }

    boolean isMerged() {
        return mergedInto != null;
    }

    /**
     * The node that stands for this one: the end of its chain of merges.
     */
    Node resolve() {
        Node node = this;
        // Walks the whole chain on each call; the chain must not loop back, or this never ends.
        while (node.mergedInto != null) {
            node = node.mergedInto;
        }
        return node;
    }

    public String toString() {
        return String.valueOf(id);
    }
}
