// Stand-in for the host platform: boolean switches, read from system properties of the same name.
package com.intellij.openapi.util.registry

object Registry {
  @JvmStatic
  fun `is`(key: String): Boolean = System.getProperty(key).toBoolean()
}
