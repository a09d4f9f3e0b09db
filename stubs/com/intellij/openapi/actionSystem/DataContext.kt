// Stand-in for the host platform: the data an action or a view is given, by key.
package com.intellij.openapi.actionSystem

interface DataContext {
  fun <T> getData(key: DataKey<T>): T?
}
