// Stand-in for the host platform: a map from each key to a collection of values.
package com.intellij.util.containers

class MultiMap<K, V> {
  private val map = LinkedHashMap<K, MutableList<V>>()

  fun put(key: K, values: Collection<V>) {
    map.getOrPut(key) { ArrayList() }.addAll(values)
  }

  fun keySet(): Set<K> = map.keys

  fun get(key: K): Collection<V> = map[key] ?: emptyList()
}
