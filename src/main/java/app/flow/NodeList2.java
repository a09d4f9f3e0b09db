package app.flow;

/**
 * Doubly linked list of ListNode cells; a cell is in at most one list at a time.
 */
final class NodeList2 {
    ListNode head;
    private ListNode tail;

    void append(ListNode cell) {
        // The cell's old links are overwritten, so it must not be in another list.
        cell.prev = tail;
        cell.next = null;
        if (tail == null) {
            head = cell;
        } else {
            tail.next = cell;
        }
        tail = cell;
    }

    void remove(ListNode cell) {
        if (cell.prev == null) {
            head = cell.next;
        } else {
            cell.prev.next = cell.next;
        }
        if (cell.next == null) {
            tail = cell.prev;
        } else {
            cell.next.prev = cell.prev;
        }
        // Cleared, so the unlinked cell can be appended again.
        cell.next = null;
        cell.prev = null;
    }
}
