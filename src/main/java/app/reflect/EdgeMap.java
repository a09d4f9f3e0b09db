package app.reflect;

/**
 * Typed set/get pairs keyed by a graph element.
 */
public interface EdgeMap extends AttributeMap, ArrayOps, NodeMapping {
    void   set(Object n, Object val);
    Object get(Object n);
    void   set(Object n, boolean val);
    boolean getBool(Object n);
    void   set(Object n, double val); 
    double getDouble(Object n);
    void   set(Object n, int val);    
    int    getInt(Object n);
}
