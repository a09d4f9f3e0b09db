package com.intellij.xdebugger.impl.parallelStacks

import app.diagram.layout.Graph2DView
import com.intellij.util.ui.StatusText

/**
 * The text the view shows while its graph holds no stacks.
 */
class GraphEmptyText(private val view: Graph2DView) : StatusText(view) {
  init {
    text = XDebuggerParallelStacksBundle.message("text.no.stacks")
  }

  override fun isStatusVisible(): Boolean = view.graph2D.isEmpty
}
