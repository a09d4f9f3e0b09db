package graph.traversal;

/**
 * Circular list of XorLinks closed by a sentinel link, whose first neighbour is the first link
 * of the list. A walk starts at the sentinel, coming from the last link, and ends when it is back.
 */
class XorList {
    private final XorLink sentinel = new XorLink(null);

    XorList() {
        // An empty list is the sentinel alone, linked to itself on both sides, so a walk ends at
        // once.
        sentinel.one = sentinel;
        sentinel.two = sentinel;
    }

    /**
     * The first link of the list, or the sentinel when the list is empty.
     */
    static XorLink firstNode(XorList list) {
        return list.sentinel.one;
    }

    static XorLink sentinel(XorList list) {
        return list.sentinel;
    }
}
