// Stand-in for the host platform: a component whose state the host saves and loads.
package com.intellij.openapi.components

interface PersistentStateComponent<T : Any> {
  fun getState(): T?

  fun loadState(state: T)
}
