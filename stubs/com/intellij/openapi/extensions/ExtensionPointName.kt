// Stand-in for the host platform: the name of an extension point, and the point itself.
package com.intellij.openapi.extensions

class ExtensionPointName<T : Any>(val name: String) {
  /**
   * Makes any unknown point here, where the platform throws for an unregistered one.
   */
  fun getPoint(): ExtensionPoint<T> {
    @Suppress("UNCHECKED_CAST")
    return points.getOrPut(name) { ExtensionPoint<T>() } as ExtensionPoint<T>
  }

  companion object {
    private val points = HashMap<String, ExtensionPoint<*>>()
  }
}
