// Stand-in for the host platform: collection helpers.
package com.intellij.util.containers

object ContainerUtil {
  @JvmStatic
  fun <T> addIfNotNull(result: MutableCollection<in T>, element: T?) {
    if (element != null) result.add(element)
  }
}
