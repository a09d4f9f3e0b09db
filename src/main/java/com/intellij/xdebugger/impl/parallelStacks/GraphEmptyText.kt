package com.intellij.xdebugger.impl.parallelStacks

import app.diagram.layout.Graph2DView
import com.intellij.util.ui.StatusText

/**
 * The text the view shows while its graph holds no stacks: no node but the invisible root that
 * joins the top-level stacks.
 */
class GraphEmptyText(private val view: Graph2DView) : StatusText(view) {
  init {
    text = XDebuggerParallelStacksBundle.message("text.no.stacks")
  }

  /**
   * Checked over all nodes on each call; any FrameRealizer node hides the text, so a graph holding
   * only the root shows it.
   */
  override fun isStatusVisible(): Boolean = view.graph2D.nodeArray().none { view.graph2D.getRealizer(it) is FrameRealizer }
}
