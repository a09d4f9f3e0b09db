package app.util;

/**
 * A number that is set raw and read scaled.
 */
public interface DoubleValue {
    /**
     * Reads are scaled and sets are raw, so a read value passed back to setValue changes the
     * number unless the scale is one.
     */
    double getScaledValue();

    void setValue(double value);
}
