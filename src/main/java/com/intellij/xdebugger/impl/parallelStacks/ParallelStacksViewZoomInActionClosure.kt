package com.intellij.xdebugger.impl.parallelStacks

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction

import javax.swing.Icon

internal class ParallelStacksViewZoomInActionClosure(private val stacksView: ParallelStacksView, text: String?, description: String?, icon: Icon?)
  : DumbAwareAction(text, description, icon) {
  override fun getActionUpdateThread() = ActionUpdateThread.EDT

  override fun actionPerformed(e: AnActionEvent) {
    // Each press multiplies zoom by 1.3; enabled only while zoom is below 2.0, so one step can
    // leave it up to 2.6.
    stacksView.graphView.zoomView(stacksView.graphView.n_9() * 1.3)
  }

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabled = stacksView.graphView.n_9() < 2.0 && stacksView.session.isSuspended && !stacksView.isStopped
  }
}
