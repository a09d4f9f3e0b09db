// Stand-in for the host platform: a map that also answers which keys hold a value.
package com.intellij.util.containers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BidirectionalMap<K, V> extends HashMap<K, V> {
  public List<K> getKeysByValue(V value) {
    return entrySet().stream().filter(e -> java.util.Objects.equals(e.getValue(), value)).map(Map.Entry::getKey).toList();
  }
}
