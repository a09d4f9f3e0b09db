// Stand-in for the host platform: the project roots, with roots changes.
package com.intellij.openapi.roots.ex

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.RootsChangeRescanningInfo
import com.intellij.openapi.roots.ProjectRootManager

class ProjectRootManagerEx(project: Project) : ProjectRootManager(project) {
  /** Runs [changes] as one roots change. */
  fun makeRootsChange(changes: Runnable, @Suppress("UNUSED_PARAMETER") info: RootsChangeRescanningInfo) {
    // No roots-change events are sent in this stub, unlike the platform, which notifies its roots
    // listeners.
    changes.run()
    modificationCount++
  }

  companion object {
    @JvmStatic
    fun getInstanceEx(project: Project): ProjectRootManagerEx = project.getService(ProjectRootManagerEx::class.java)
  }
}
