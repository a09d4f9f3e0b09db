package graph.edit;

import app.reflect.Edge2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeMapping;
import java.util.HashMap;

/**
 * Makes node maps and edge maps that live outside a graph: hashed maps for any keys, and boolean
 * maps over an array indexed by node index or by edge index.
 */
public final class DataMapFactory {
    private DataMapFactory() {
    }

    /**
     * A boolean node map over the array, indexed by Node2.index.
     */
    public static EdgeMap createEdgeMap(boolean[] flags) {
        // The array is kept, not copied: writes through the map change the caller's array, and its
        // length bounds the indices allowed.
        return new FlagArrayMap(flags);
    }

    /**
     * A boolean edge map over the array, indexed by Edge2.index.
     */
    public static EdgeFlagMap createFlagMap(boolean[] flags) {
        // Same backing as createEdgeMap(boolean[]); only the declared type returned differs.
        return new FlagArrayMap(flags);
    }

    /**
     * Every no-argument factory below returns a new, empty HashedMap; they differ only in the
     * declared type.
     */
    public static HashedMap createEdgeMap() {
        return new HashedMap();
    }

    public static HashedMap createNodeMap() {
        return new HashedMap();
    }

    public static HashedMap createMap() {
        return new HashedMap();
    }

    public static HashedMap create() {
        return new HashedMap();
    }

    public static EdgeFlagMap createEdgeFlagMap() {
        return new HashedMap();
    }

    public static EdgeMap newEdgeMap() {
        return new HashedMap();
    }

    public static EdgeFlagMap newEdgeFlagMap() {
        return new HashedMap();
    }

    public static NodeMapping newNodeMapping() {
        return new HashedMap();
    }

    public static NodeMapping createNodeMapping() {
        return new HashedMap();
    }

    /**
     * A node map and edge map backed by a HashMap. Missing or null values read as null, false or
     * 0.
     */
    public static final class HashedMap implements EdgeMap, EdgeFlagMap {
        /**
         * Keys are compared by equals and hashCode, and one map may hold values of any type.
         */
        private final HashMap values = new HashMap();

        HashedMap() {
        }

        public Object get(Object key) {
            return values.get(key);
        }

        public void set(Object key, Object value) {
            values.put(key, value);
        }

        public boolean getBool(Object key) {
            Object value = values.get(key);
            // A missing key reads as false; a stored value that is not a Boolean fails the cast
            // with ClassCastException.
            return value != null && ((Boolean) value).booleanValue();
        }

        public int getInt(Object key) {
            Object value = values.get(key);
            // A missing key reads as 0; any Number is accepted, so a stored 2.7 reads as 2.
            return value == null ? 0 : ((Number) value).intValue();
        }

        public double getDouble(Object key) {
            Object value = values.get(key);
            return value == null ? 0 : ((Number) value).doubleValue();
        }

        public void setBool(Object key, boolean value) {
            values.put(key, Boolean.valueOf(value));
        }

        public void setInt(Object key, int value) {
            values.put(key, Integer.valueOf(value));
        }

        public void setDouble(Object key, double value) {
            values.put(key, Double.valueOf(value));
        }
    }

    /**
     * A boolean map over an array, indexed by node index for nodes and edge index for edges.
     */
    private static final class FlagArrayMap implements EdgeMap, EdgeFlagMap {
        private final boolean[] flags;

        FlagArrayMap(boolean[] flags) {
            this.flags = flags;
        }

        private static int indexOf(Object key) {
            // Any key that is not a Node2 is cast to Edge2, so other keys throw
            // ClassCastException; the index must lie within the array.
            return key instanceof Node2 ? ((Node2) key).index() : ((Edge2) key).index();
        }

        public boolean getBool(Object key) {
            return flags[indexOf(key)];
        }

        public void setBool(Object key, boolean value) {
            flags[indexOf(key)] = value;
        }

        public Object get(Object key) {
            // Always a Boolean, never null, since every index has a flag.
            return Boolean.valueOf(getBool(key));
        }

        public void set(Object key, Object value) {
            // Only Boolean values can be stored; null or another type throws.
            setBool(key, ((Boolean) value).booleanValue());
        }

        public int getInt(Object key) {
            // Only boolean flags are held, so numeric access is refused.
            throw new UnsupportedOperationException();
        }

        public double getDouble(Object key) {
            throw new UnsupportedOperationException();
        }

        public void setInt(Object key, int value) {
            throw new UnsupportedOperationException();
        }

        public void setDouble(Object key, double value) {
            throw new UnsupportedOperationException();
        }
    }
}
