package app.graph.attributes;

/**
 * Store of attribute values by key, written as objects, booleans, doubles or ints.
 */
interface AttributeStore {
    void put(AttributeKey key, Object value);

    Object get(Object key);

    void putBool(AttributeKey key, boolean value);

    boolean getBool(Object key);

    void putDouble(AttributeKey key, double value);

    double getDouble(Object key);

    void putInt(AttributeKey key, int value);

    int getInt(Object key);

    void clear();
}
