package graphml.io2;

import java.util.HashMap;
import java.util.Map;

/**
 * Properties of the node being read, set by the node parse handlers before the node is created
 * and read by the node factory.
 */
public class CreationProperties {
  /**
   * Keys are unique; a later put replaces the earlier value.
   */
  private final Map values = new HashMap();

  public void put(String key, Object value) {
    values.put(key, value);
  }

  public Object get(String key) {
    return values.get(key);
  }

  /**
   * Returns whether the key is set to true.
   */
  public boolean hasFlag(String key) {
    // An absent key or a non-Boolean value counts as not set.
    return Boolean.TRUE.equals(values.get(key));
  }
}
