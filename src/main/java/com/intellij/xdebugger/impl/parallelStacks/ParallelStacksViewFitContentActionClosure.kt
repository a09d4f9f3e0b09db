package com.intellij.xdebugger.impl.parallelStacks

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction

import javax.swing.Icon

import kotlin.math.max
import kotlin.math.min

internal class ParallelStacksViewFitContentActionClosure(private val stacksView: ParallelStacksView, text: String?, description: String?, icon: Icon?)
  : DumbAwareAction(text, description, icon) {
  override fun getActionUpdateThread() = ActionUpdateThread.EDT

  override fun actionPerformed(e: AnActionEvent) {
    val w = stacksView.graphView.width.toDouble()
    val h = stacksView.graphView.height.toDouble()
    // A 5% margin so the tree is not flush with the view edges.
    val treeWidth = stacksView.treeBounds.width * 1.05
    val treeHeight = stacksView.treeBounds.height * 1.05
    // Never zooms in past 1.0 to fit; a small tree is shown at actual size.
    if (treeWidth <= w && treeHeight <= h) {
      stacksView.graphView.B(1.0)
    } else {
      // Takes the tighter of the two axis ratios, floored at 0.1; a 2000-unit-wide tree in a
      // 1000-pixel view gives about 0.48.
      stacksView.graphView.B(max(0.1, min(w / treeWidth, h / treeHeight)))
    }

    val xAvg = stacksView.treeBounds.x + stacksView.treeBounds.width / 2
    val yAvg = stacksView.treeBounds.y + stacksView.treeBounds.height / 2

    // Centres the tree: the view point is the tree centre minus half the visible size in graph
    // units, so it must use the zoom just set.
    stacksView.graphView.setBoundedViewPoint2D(stacksView.treeBounds,
                                               xAvg - (stacksView.graphView.width / 2 / stacksView.graphView.n_9()),
                                               yAvg - (stacksView.graphView.height / 2 / stacksView.graphView.n_9()))
    stacksView.graphView.g_4()
  }

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabled = stacksView.session.isSuspended && !stacksView.isStopped
  }
}
