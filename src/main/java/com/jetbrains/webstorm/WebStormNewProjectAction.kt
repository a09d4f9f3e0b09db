/*
 * Action that opens the new-project dialog with WebStorm's own root step. Its update runs on a
 * background thread, and it replaces the icon only in the new UI when the action is shown in the
 * project widget popup. In every other case it leaves the presentation unchanged.
 */
package com.jetbrains.webstorm

import com.intellij.icons.ExpUiIcons
import com.intellij.ide.util.projectWizard.AbstractNewProjectDialog
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.ui.ExperimentalUI

class WebStormNewProjectAction : DumbAwareAction() {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    if (ExperimentalUI.isNewUI() && "ProjectWidgetPopup" == e.place) {
      e.presentation.icon = ExpUiIcons.General.Add
    }
  }

  override fun actionPerformed(e: AnActionEvent) {
    @Suppress("removal", "OverrideOnly")
    object : AbstractNewProjectDialog() {
      override fun createRootStep(): DefaultActionGroup {
        return WebStormNewProjectStep()
      }
    }.show()
  }
}
