package app.flow;

import app.reflect.Edge2;

/**
 * Cell of a NodeList2 for one arc of NetworkSimplex: the arc's index and edge, and, in a child
 * list, the index of the child node the arc leads to.
 */
final class ListNode {
    /**
     * Not final, unlike the others: set after construction, for cells in a child list.
     */
    int node;
    final int arc;
    final Edge2 edge;
    ListNode next;
    ListNode prev;

    ListNode(int arc, Edge2 edge) {
        this.arc = arc;
        this.edge = edge;
    }
}
