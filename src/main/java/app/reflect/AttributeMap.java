package app.reflect;

/**
 * Read side of a data map: one value per key, read as an object, a boolean, an int or a double.
 */
public interface AttributeMap {
    Object get(Object key);

    /**
     * The typed reads take the same keys as get.
     */
    boolean getBool(Object key);

    int getInt(Object key);

    double getDouble(Object key);
}
