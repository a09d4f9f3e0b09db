package com.intellij.xdebugger.impl.parallelStacks

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.util.ui.JBUI

internal class MoveAction(private val stacksView: ParallelStacksView, val deltaX: Int, val deltaY: Int)
  : DumbAwareAction() {
  override fun getActionUpdateThread() = ActionUpdateThread.EDT

  override fun actionPerformed(e: AnActionEvent) {
    // Step is 100 screen pixels converted to graph units at the current zoom, so one press moves
    // the same visible distance at any zoom; at zoom 2.0 and scale 1 the step is 50 units.
    val m = JBUI.pixScale(100 / stacksView.graphView.n_9().toFloat()).toInt()

    stacksView.graphView.setBoundedViewPoint2D(stacksView.treeBounds,
                                               stacksView.graphView.n_11().x + deltaX * m,
                                               stacksView.graphView.n_11().y + deltaY * m)
    stacksView.graphView.g_4()
  }

  override fun update(e: AnActionEvent) {
    // Never shown in menus or toolbars; it exists only to be triggered by its shortcut while the
    // debugger is suspended.
    e.presentation.isVisible = false
    e.presentation.isEnabled = stacksView.session.isSuspended && !stacksView.isStopped
  }
}
