// Stand-in for the host platform: the new-project dialog, rooted at the step its subclass gives; shown
// dialogs are listed, since this stand-in draws no window.
package com.intellij.ide.util.projectWizard

import com.intellij.openapi.actionSystem.DefaultActionGroup

abstract class AbstractNewProjectDialog {
  var rootStep: DefaultActionGroup? = null
    private set

  protected abstract fun createRootStep(): DefaultActionGroup

  fun show() {
    rootStep = createRootStep()
    shown.add(this)
  }

  companion object {
    @JvmField
    val shown = mutableListOf<AbstractNewProjectDialog>()
  }
}
