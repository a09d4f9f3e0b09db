package com.intellij.xdebugger.impl.parallelStacks

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction

import javax.swing.Icon

internal class ParallelStacksViewActualSizeActionClosure(private val stacksView: ParallelStacksView, text: String?, description: String?, icon: Icon?)
  : DumbAwareAction(text, description, icon) {
  override fun getActionUpdateThread() = ActionUpdateThread.EDT

  override fun actionPerformed(e: AnActionEvent) {
    // Resets zoom to 1.0 without changing the view point directly.
    stacksView.graphView.zoomView(1.0)
  }

  override fun update(e: AnActionEvent) {
    // Disabled when already at zoom 1.0, so the action only appears useful when it would change
    // the view.
    e.presentation.isEnabled = stacksView.graphView.n_9() != 1.0 && stacksView.session.isSuspended && !stacksView.isStopped
  }
}
