/*
 * Collection contract: forward and reverse iteration, find, remove, attribute-map lookup by name,
 * and array conversion.
 */
package app.reflect;

import java.util.Iterator;

public interface Container {
    Iterator iterator();
    Iterator reverseIterator();
    Object find(Object o);
    Object remove(Object o);
    AttributeMap lookup(Object name);
    Object[] toArray();
}
