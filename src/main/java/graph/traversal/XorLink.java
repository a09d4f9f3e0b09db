package graph.traversal;

/**
 * Link of an XorList. It knows its two neighbours without telling which comes first: a walk
 * passes the link it came from and gets the other one.
 */
class XorLink {
    private final Object value;
    XorLink one;
    XorLink two;

    XorLink(Object value) {
        this.value = value;
    }

    Object getValue() {
        return value;
    }

    /**
     * The neighbour other than the given one; for null, the first neighbour.
     */
    XorLink otherLink(XorLink from) {
        // When both neighbours are the same link, as in a list of one link and the sentinel,
        // either answer is that link.
        return from == one ? two : one;
    }

    /**
     * Joins the two neighbours to each other; this link keeps its own.
     */
    void unlink() {
        // Both neighbours must be set; in a one-link list both are the sentinel, which ends up
        // linked to itself on both sides again.
        one.replace(this, two);
        two.replace(this, one);
    }

    private void replace(XorLink old, XorLink link) {
        // Only the first matching side changes, so a neighbour holding this link on both sides
        // needs one call per side.
        if (one == old) {
            one = link;
        } else {
            two = link;
        }
    }
}
