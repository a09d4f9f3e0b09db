package app.reflect;

/**
 * A data map that is read and written by key: the common form of node maps (EdgeMap) and edge
 * maps (EdgeFlagMap). Implementations write through set and the typed setBool, setInt and
 * setDouble; the other write names lead there.
 */
public interface NodeMapping extends AttributeMap, ArrayOps {
    void set(Object key, Object value);

    void setBool(Object key, boolean value);

    void setInt(Object key, int value);

    void setDouble(Object key, double value);

    /**
     * These overloads choose by the value's type, so a primitive goes to its typed setter without
     * boxing.
     */
    default void set(Object key, boolean value) {
        setBool(key, value);
    }

    default void set(Object key, int value) {
        setInt(key, value);
    }

    default void set(Object key, double value) {
        setDouble(key, value);
    }

    /**
     * Same as set, under the name a Map uses.
     */
    default void put(Object key, Object value) {
        set(key, value);
    }

    /**
     * An Object value goes to set. The primitive overloads below go to the typed setters.
     */
    default void setValue(Object key, Object value) {
        set(key, value);
    }

    default void setValue(Object key, int value) {
        setInt(key, value);
    }

    default void setValue(Object key, double value) {
        setDouble(key, value);
    }

    default void setValue(Object key, boolean value) {
        setBool(key, value);
    }
}
