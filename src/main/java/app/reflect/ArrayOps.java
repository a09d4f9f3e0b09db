package app.reflect;

/**
 * Write side of a data map: one value per key, written as an object, an int, a double or a
 * boolean.
 */
public interface ArrayOps {
    /**
     * The primitive overloads let a value be written without wrapping it in an object.
     */
    void setValue(Object key, Object value);

    void setValue(Object key, int value);

    void setValue(Object key, double value);

    void setValue(Object key, boolean value);
}
