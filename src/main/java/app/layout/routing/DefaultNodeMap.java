/*
 * Each typed read of the one value falls back when the type does not fit: false unless it is
 * Boolean.TRUE, 0 unless it is a Number.
 */
package app.layout.routing;

/**
 * A map that gives every node the same value.
 */
class DefaultNodeMap extends app.util.MapAdapter {

    private final Object value;

    DefaultNodeMap(Object value) {
        this.value = value;
    }

    public Object get(Object key) {
        return value;
    }

    public boolean getBool(Object key) {
        return Boolean.TRUE.equals(value);
    }

    public int getInt(Object key) {
        // Narrows as Number.intValue does, so a Double of 2.7 gives 2.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(Object key) {
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}
