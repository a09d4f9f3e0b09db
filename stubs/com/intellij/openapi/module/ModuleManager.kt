// Stand-in for the host platform: the modules of a project.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project

class ModuleManager {
  private val moduleList = mutableListOf<Module>()

  val modules: Array<Module>
    get() = moduleList.toTypedArray()

  fun newModule(): Module = Module().also { moduleList.add(it) }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ModuleManager = project.getService(ModuleManager::class.java)
  }
}
