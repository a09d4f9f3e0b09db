package app.diagram.layout;

/** A value with the key it is sorted by. */
class SortEntry {
    final Object value;
    /**
     * A double, so keys between whole numbers keep their order.
     */
    final double sortKey;

    SortEntry(Object value, double sortKey) {
        this.value = value;
        this.sortKey = sortKey;
    }
}
