// Stand-in for the host platform: collection helpers.
package com.intellij.util.containers

object ContainerUtil {
  @JvmStatic
  fun <T> addIfNotNull(result: MutableCollection<in T>, element: T?) {
    if (element != null) result.add(element)
  }

  @JvmStatic
  fun <T> find(iterable: Iterable<T>, condition: com.intellij.openapi.util.Condition<in T>): T? =
    iterable.firstOrNull { condition.value(it) }

  @JvmStatic
  fun <T, V> map2SetNotNull(collection: Collection<T>, mapper: java.util.function.Function<in T, out V?>): MutableSet<V> =
    collection.mapNotNullTo(HashSet()) { mapper.apply(it) }

  @JvmStatic
  fun <T> addAll(collection: MutableCollection<in T>, elements: Iterable<T>) {
    elements.forEach { collection.add(it) }
  }

  /**
   * Both overloads return nothing here, while the IntelliJ ones return the collection passed in.
   */
  @JvmStatic
  fun <T> addAll(collection: MutableCollection<in T>, vararg elements: T) {
    elements.forEach { collection.add(it) }
  }

  @JvmStatic
  fun <T> filter(collection: Collection<T>, condition: com.intellij.openapi.util.Condition<in T>): MutableList<T> =
    collection.filterTo(ArrayList()) { condition.value(it) }
}
