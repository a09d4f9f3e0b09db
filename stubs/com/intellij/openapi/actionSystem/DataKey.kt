// Stand-in for the host platform: a typed key of a data context.
package com.intellij.openapi.actionSystem

class DataKey<T> private constructor(val name: String) {
  companion object {
    @JvmStatic
    fun <T> create(name: String): DataKey<T> = DataKey(name)
  }

  /** Whether [dataId] names this key. */
  fun `is`(dataId: String) = name == dataId

  override fun equals(other: Any?) = other is DataKey<*> && other.name == name
  override fun hashCode() = name.hashCode()
}
