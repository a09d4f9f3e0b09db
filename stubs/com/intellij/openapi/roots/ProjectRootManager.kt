// Stand-in for the host platform: the roots of a project: the content roots of its modules.
package com.intellij.openapi.roots

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ex.ProjectRootManagerEx
import com.intellij.openapi.vfs.VirtualFile

abstract class ProjectRootManager(protected val project: Project) {
  /** Counts the roots changes. */
  var modificationCount = 0L
    protected set

  val contentRoots: Array<VirtualFile>
    get() = ModuleManager.getInstance(project).modules
      .flatMap { module -> ModuleRootManager.getInstance(module).contentEntries.mapNotNull { it.file } }.toTypedArray()

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ProjectRootManager = ProjectRootManagerEx.getInstanceEx(project)
  }
}
