package graph.traversal;

/**
 * Circular list of XorLinks closed by a sentinel link, whose first neighbour is the first link
 * of the list. A walk starts at the sentinel, coming from null, and ends when it is back.
 */
class XorList {
    private final XorLink sentinel = new XorLink(null);

    XorList() {
        sentinel.one = sentinel;
        sentinel.two = sentinel;
    }

    /**
     * The link a walk starts from, which is the sentinel.
     */
    static XorLink firstNode(XorList list) {
        return list.sentinel;
    }

    static XorLink sentinel(XorList list) {
        return list.sentinel;
    }
}
