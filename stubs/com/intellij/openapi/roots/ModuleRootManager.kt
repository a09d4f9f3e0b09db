// Stand-in for the host platform: the content roots of a module; they change through a modifiable model.
package com.intellij.openapi.roots

import com.intellij.openapi.module.Module
import java.util.WeakHashMap

class ModuleRootManager private constructor() {
  var contentEntries: List<ContentEntry> = emptyList()
    internal set

  fun getModifiableModel(): ModifiableRootModel = ModifiableRootModel(this)

  companion object {
    private val managers = WeakHashMap<Module, ModuleRootManager>()

    @JvmStatic
    @Synchronized
    fun getInstance(module: Module): ModuleRootManager = managers.getOrPut(module) { ModuleRootManager() }
  }
}
