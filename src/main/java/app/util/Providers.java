package app.util;

import app.reflect.AttributeMap;

/**
 * Data providers that are not backed by a map.
 */
public final class Providers {
    private Providers() {
    }

    /**
     * A provider that gives the same value for every key; the typed reads take a Boolean or a
     * Number, and read false or 0 otherwise.
     */
    public static AttributeMap constant(final Object value) {
        return new AttributeMap() {
            public Object get(Object key) {
                // The key is ignored, null included.
                return value;
            }

            public boolean getBool(Object key) {
                // Only a Boolean true reads true; null and every other value read false.
                return value instanceof Boolean && ((Boolean) value).booleanValue();
            }

            public int getInt(Object key) {
                // The Number decides the rounding; a Double 2.9 reads 2.
                return value instanceof Number ? ((Number) value).intValue() : 0;
            }

            public double getDouble(Object key) {
                return value instanceof Number ? ((Number) value).doubleValue() : 0;
            }
        };
    }
}
