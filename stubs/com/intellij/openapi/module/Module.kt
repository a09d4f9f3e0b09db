// Stand-in for the host platform: a module of a project.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project

class Module(val name: String, val project: Project) {
  var isDisposed = false
    private set

  fun dispose() {
    isDisposed = true
  }
}
