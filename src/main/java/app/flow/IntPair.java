package app.flow;

/**
 * A value of two ints, the high-order and the low-order part.
 */
final class IntPair {
    /**
     * Plain mutable fields, both 0 until set.
     */
    int high;
    int low;
}
