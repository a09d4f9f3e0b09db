package com.intellij.xdebugger.impl.parallelStacks

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction

import javax.swing.Icon

internal class ParallelStacksViewZoomOutActionClosure(private val stacksView: ParallelStacksView, text: String?, description: String?, icon: Icon?)
  : DumbAwareAction(text, description, icon) {
  override fun getActionUpdateThread() = ActionUpdateThread.EDT

  override fun actionPerformed(e: AnActionEvent) {
    stacksView.graphView.zoomView(stacksView.graphView.n_9() / 1.3)
  }

  override fun update(e: AnActionEvent) {
    // Enabled only above the view's minimum zoom; a step divides by 1.3 and may land below that
    // minimum.
    e.presentation.isEnabled = stacksView.graphView.n_9() > stacksView.getMinZoomFactor() && stacksView.session.isSuspended && !stacksView.isStopped
  }
}
