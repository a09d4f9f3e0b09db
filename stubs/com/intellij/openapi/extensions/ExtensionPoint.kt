// Stand-in for the host platform: an extension point, the registered extensions of one kind.
package com.intellij.openapi.extensions

import com.intellij.openapi.extensions.impl.ExtensionComponentAdapter
import java.util.function.BiPredicate

class ExtensionPoint<T : Any> {
  private val adapters = mutableListOf<ExtensionComponentAdapter>()

  fun registerExtension(adapter: ExtensionComponentAdapter) {
    adapters.add(adapter)
  }

  /** The extensions, created on first use; one whose constructor says it is not applicable is left out. */
  @Suppress("UNCHECKED_CAST")
  val extensionList: List<T>
    get() = adapters.mapNotNull {
      try {
        it.createInstance() as T
      }
      catch (e: java.lang.reflect.InvocationTargetException) {
        if (e.targetException is ExtensionNotApplicableException) null else throw e
      }
    }

  val registeredClassNames: List<String>
    get() = adapters.map { it.implementationClassName }

  /**
   * Unregisters the extensions that [extensionClassNameFilter] rejects (keeps those it accepts); with
   * [stopAfterFirstMatch], stops after the first one unregistered.
   */
  fun unregisterExtensions(extensionClassNameFilter: BiPredicate<String, ExtensionComponentAdapter>, stopAfterFirstMatch: Boolean) {
    val iterator = adapters.iterator()
    while (iterator.hasNext()) {
      val adapter = iterator.next()
      if (!extensionClassNameFilter.test(adapter.implementationClassName, adapter)) {
        iterator.remove()
        if (stopAfterFirstMatch) return
      }
    }
  }
}
