package app.util;

/** A place in a {@link SortedSequence}: its value and its neighbours. */
public final class SequenceCell {
    Object value;
    /**
     * Package-private, so SortedSequence can relink cells; null ends the chain.
     */
    SequenceCell next;
    SequenceCell previous;

    SequenceCell(Object value) {
        this.value = value;
    }

    public Object value() {
        return value;
    }

    /** The cell after this one, or null at the end. */
    public SequenceCell next() {
        return next;
    }

    /**
     * Null at the first cell.
     */
    public SequenceCell previous() {
        return previous;
    }
}
