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
}
