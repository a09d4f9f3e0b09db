// Stand-in for the host platform: a data context that returns what was put in it.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey

class SimpleDataContext private constructor(private val values: Map<DataKey<*>, Any?>) : DataContext {
  @Suppress("UNCHECKED_CAST")
  override fun <T> getData(key: DataKey<T>): T? = values[key] as T?

  companion object {
    @JvmStatic
    fun <T> getSimpleContext(key: DataKey<T>, value: T): DataContext = SimpleDataContext(mapOf(key to value))
  }
}
