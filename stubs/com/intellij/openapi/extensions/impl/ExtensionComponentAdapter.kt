// Stand-in for the host platform: one registered extension, by its implementation class name, created on first use.
package com.intellij.openapi.extensions.impl

class ExtensionComponentAdapter(val implementationClassName: String, private val loader: ClassLoader) {
  private var instance: Any? = null

  fun createInstance(): Any = instance ?: Class.forName(implementationClassName, true, loader)
    .getDeclaredConstructor().apply { isAccessible = true }.newInstance().also { instance = it }
}
