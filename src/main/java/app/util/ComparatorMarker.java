package app.util;

/**
 * Marks a comparator that combines or wraps other orders, as opposed to one that reads a single
 * value.
 */
public interface ComparatorMarker {
}
