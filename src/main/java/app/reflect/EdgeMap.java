/*
 * Same per-element set and typed get contract as EdgeFlagMap.
 */
package app.reflect;

public interface EdgeMap extends AttributeMap, ArrayOps, NodeMapping {
    void   set(Object n, Object val);
    Object get(Object n);
    boolean getBool(Object n);
    double getDouble(Object n);
    int    getInt(Object n);
}
