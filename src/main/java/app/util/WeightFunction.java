package app.util;

import app.reflect.AttributeMap;

/**
 * A data provider that gives each key an int weight; the other reads derive from getInt.
 */
public abstract class WeightFunction implements AttributeMap {
    public abstract int getInt(Object key);

    public Object get(Object key) {
        // Each read boxes a new or cached Integer.
        return Integer.valueOf(getInt(key));
    }

    public double getDouble(Object key) {
        return getInt(key);
    }

    public boolean getBool(Object key) {
        // Any non-zero weight reads true, negative ones included.
        return getInt(key) != 0;
    }
}
