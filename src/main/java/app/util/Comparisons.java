package app.util;

/**
 * Compares numbers for sort orders.
 */
public final class Comparisons {
    private Comparisons() {
    }

    /** Returns a negative number, zero or a positive number as a is less than, equal to or greater than b. */
    public static int compare(double a, double b) {
        // Double.compare puts NaN above every number and -0.0 below 0.0.
        return Double.compare(a, b);
    }
}
