// Stand-in for the host platform: the tree of disposables; disposing one disposes what was registered under it.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.IdentityHashMap

object Disposer {
  private val children = IdentityHashMap<Disposable, MutableList<Disposable>>()

  @JvmStatic
  fun register(parent: Disposable, child: Disposable) {
    synchronized(children) { children.getOrPut(parent) { ArrayList() }.add(child) }
  }

  @JvmStatic
  fun dispose(disposable: Disposable) {
    val registered = synchronized(children) { children.remove(disposable) }.orEmpty()
    registered.asReversed().forEach(::dispose)
    disposable.dispose()
  }
}
