package app.util;

import app.reflect.EdgeMap;

/**
 * Base for read-only map views: subclasses override the getters they answer; the other getters
 * answer null, false or 0, and every setter throws UnsupportedOperationException.
 */
public abstract class MapAdapter implements EdgeMap {

    public Object get(Object key) {
        // Null means no value, also in subclasses that answer only the typed reads.
        return null;
    }

    public boolean getBool(Object key) {
        return false;
    }

    public int getInt(Object key) {
        return 0;
    }

    public double getDouble(Object key) {
        // Unanswered keys read 0, so a missing value looks the same as a stored 0.
        return 0;
    }

    public void set(Object key, Object value) {
        // Views are read-only, so code that writes needs another map.
        throw new UnsupportedOperationException();
    }

    public void setBool(Object key, boolean value) {
        throw new UnsupportedOperationException();
    }

    public void setInt(Object key, int value) {
        throw new UnsupportedOperationException();
    }

    public void setDouble(Object key, double value) {
        throw new UnsupportedOperationException();
    }
}
