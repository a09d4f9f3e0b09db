/*
 * Draws the debugger's parallel stacks as a zoomable, pannable graph. `resume` turns a
 * StackTreeNode tree into frame nodes and edges, lays them out, records `treeBounds` and places
 * the view, and every later zoom or pan clamps the view point against `treeBounds` through
 * `setBoundedViewPoint2D`. Mouse input goes to an EditMode subclass, which maps screen points to
 * graph coordinates, forwards events to the Swing panel drawn inside each frame node, and drives
 * the wide-row hint and the thread list hint. A JLayer with OverlayUI dims the graph and blocks
 * input; `pause`, `showLoadingScreen` and `resume` switch it on and off through one shared timer,
 * and the actions in the toolbar, popup and shortcuts are enabled only while the session is
 * suspended and the view is not stopped.
 */
package com.intellij.xdebugger.impl.parallelStacks

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.ui.HintHint
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.LightweightHint
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.StatusText
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import app.reflect.Node2
import app.diagram.layout.Arrow
import app.diagram.layout.BackgroundRenderer
import app.diagram.layout.DefaultGraph2DRenderer
import app.diagram.layout.EdgeRealizer
import app.diagram.layout.Graph2D
import app.diagram.layout.Graph2DView
import app.diagram.layout.LineType
import app.diagram.layout.NodeRealizer
import app.diagram.layout.PolyLineEdgeRealizer
import icons.PlatformDebuggerParallelStacksIcons
import java.awt.AWTEvent
import java.awt.AlphaComposite
import java.awt.Cursor
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Point
import java.awt.RenderingHints
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JTable
import javax.swing.SwingUtilities
import java.awt.geom.Point2D
import java.awt.geom.Rectangle2D
import javax.swing.JComponent
import javax.swing.JLayer
import javax.swing.ScrollPaneConstants
import javax.swing.Timer
import javax.swing.plaf.LayerUI
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ParallelStacksView(private val session: XDebugSession, 
                         val frameRefresher: (XStackFrame) -> Unit) {
  
  
  /**
   * Graph view whose overridden scroll bar setters all force NEVER, so moving `viewPoint` is the
   * only way to scroll. It re-clamps the view point on each resize and paints the wide-row hint
   * and the empty text on top of the graph.
   */
  class UpdatableGraph2DView(
    val graph: Graph2D,
    val parentView: ParallelStacksView
  ) : Graph2DView(graph), ComponentWithEmptyText {
    private val statusText: StatusText = GraphEmptyText(this)
    /**
     * World point to centre on at the next `setBounds`. `layoutTreeForThread` sets it after a
     * fresh layout, it is used once and cleared, and a left press also clears it so a later resize
     * does not jump back to it.
     */
    var activePoint: Point2D? = null

    init {
      setScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER)
    }

    override fun getEmptyText(): StatusText = statusText

    override fun getHorizontalScrollBarPolicy() = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER

    override fun getVerticalScrollBarPolicy() = ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER

    override fun setHorizontalScrollBarPolicy(mode: Int) {
      super.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER)
    }

    override fun setVerticalScrollBarPolicy(mode: Int) {
      super.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER)
    }

    override fun setScrollBarPolicy(horizontalMode: Int, verticalMode: Int) {
      super.setScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER,
                               ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER)
    }

    /**
     * Clamping uses the incoming width and height before super applies them, so the view point
     * already fits the new size. Example: activePoint (500, 300), width 800, height 600 and zoom 1
     * give a requested origin of (100, 0).
     */
    override fun setBounds(x: Int, y: Int, width: Int, height: Int) {
      val activePoint = activePoint
      if(activePoint != null) {
        setBoundedViewPoint2D(parentView.treeBounds,
                              activePoint.x - width / zoom / 2,
                              activePoint.y - height / zoom / 2,
                              width, height)
        this.activePoint = null
      } else {
        setBoundedViewPoint2D(parentView.treeBounds, viewPoint.x, viewPoint.y, width, height)
      }
      super.setBounds(x, y, width, height)
    }

    override fun paint(g: Graphics) {
      super.paint(g)
      paintWideFrameHint(g)
      statusText.paint(this, g)
    }

    /**
     * Bounds get a 5% margin: for bounds x 0 and width 1000, minX is -25 and the extent maxX is
     * 1050. maxX and maxY are extents, not coordinates.
     */
    fun setBoundedViewPoint2D(bounds: Rectangle2D, x: Double, y: Double, width: Int = getWidth(), height: Int = getHeight()) {
      val graphWidth = bounds.width
      val graphHeight = bounds.height
      val minX = bounds.x - graphWidth * (1.05 - 1) / 2
      val minY = bounds.y - graphHeight * (1.05 - 1) / 2
      val maxX = graphWidth * 1.05
      val maxY = graphHeight * 1.05
      // The new zoom is the zoom kept between getMinZoomFactor(width, height) and 2.0.
      zoom = min(max(zoom, parentView.getMinZoomFactor(width, height)), 2.0)
      val viewWidth = width / zoom
      val viewHeight = height / zoom
      // If the padded tree is at least as wide as the view, x is kept in [minX, minX + extent -
      // viewWidth]; otherwise the tree is centred. Example: extent 1050 with an 800-unit view
      // keeps x in [-25, 225]; with a 1200-unit view x becomes -25 - 75 = -100, showing -100..1100
      // around the tree centre 500.
      val boundedX = if (maxX >= viewWidth) min(max(x, minX), minX + (maxX - viewWidth)) else minX - (viewWidth - maxX) / 2
      val boundedY = if (maxY >= viewHeight) min(max(y, minY), minY + (maxY - viewHeight)) else minY - (viewHeight - maxY) / 2
      setViewPoint(boundedX, boundedY)
    }

    /**
     * The world position under `fixedScreenPoint` is read before and after the zoom change, and
     * the difference is added to the view point so that position stays under the cursor. With no
     * point, both pairs are (0, 0) and the view point is only re-clamped.
     */
    fun zoomView(newZoom: Double, fixedScreenPoint: Point? = null) {
      val (fixedX, fixedY) = fixedScreenPoint?.let { Pair(toWorldCoordX(it.x), toWorldCoordY(it.y)) } ?: Pair(0.0, 0.0)
      zoom = min(max(newZoom, parentView.getMinZoomFactor()), 2.0)
      val (viewX, viewY) = viewPoint.let { it.x to it.y }
      val (fixedXAfter, fixedYAfter) = fixedScreenPoint?.let { Pair(toWorldCoordX(it.x), toWorldCoordY(it.y)) } ?: Pair(0.0, 0.0)
      setBoundedViewPoint2D(parentView.treeBounds, viewX + fixedX - fixedXAfter, viewY + fixedY - fixedYAfter)
      updateView()
    }

    /**
     * On a look-and-feel change, each frame renderer and the hint component are refreshed first,
     * then the tree is laid out again with the position kept, since node sizes may have changed.
     */
    override fun updateUI() {
      graph.nodes().asSequence().mapNotNull { graph.getRealizer(it) as? FrameRealizer }.forEach { it.updateUI() }
      parentView.wideFrameHint?.let { hint -> hint.component.updateUI() }

      parentView.layoutTree(true)
    }
    
    /**
     * Works on a copy of the Graphics so the scale and translate do not leak. Scaling by zoom and
     * translating by the hint's world position minus the view point draws the hint exactly over
     * the table row it widens.
     */
    private fun paintWideFrameHint(g: Graphics) {
      val g2d = g.create()
      try {        
        if (g2d !is Graphics2D) return
        val hint = parentView.wideFrameHint ?: return
        val scale = parentView.graphView.zoom
        g2d.scale(scale, scale)
        g2d.translate(hint.x - parentView.graphView.viewPoint.x, hint.y - parentView.graphView.viewPoint.y)
        hint.component.paint(g2d)
      } finally {
        g2d.dispose()
      }
    }
    
    /**
     * The hint can reach past the node's bounds, so its world bounds are invalidated as well.
     */
    internal fun repaintNode(nodeRealizer: NodeRealizer) {
      updateView(nodeRealizer.x, nodeRealizer.y, nodeRealizer.width, nodeRealizer.height)
      parentView.wideFrameHint?.let { hint ->
        updateView(hint.worldBounds)
      }
    }
  }
  
  /**
   * Edges default to the non-sloppy realizer with a 1.5 px screen-scaled stroke and a standard
   * arrow; `createFrameNode` copies this default for every edge.
   */
  private val graph = Graph2D().apply { 
    defaultEdgeRealizer = NoSloppyPolyLineEdgeRealizer()
    defaultEdgeRealizer.lineType = createLineStroke(1.5f)
    defaultEdgeRealizer.setArrow(Arrow.STANDARD)
  }
  /**
   * Passed to StackTreeLayouter on every layout. `resume` clears it only when the view position is
   * not kept.
   */
  private val predefinedOrder = HashMap<Long, Int>()
  private val mainPanel = BorderLayoutPanel()
  /**
   * Bounds of all visible nodes after the last layout, zero-sized until then. Every clamp, the
   * minimum zoom and fit-to-content derive from it.
   */
  private var treeBounds: Rectangle2D = Rectangle2D.Double(0.0, 0.0, 0.0, 0.0)

  /**
   * Passed to the layouter; ToggleCollapseTreeAction flips it.
   */
  private var collapseTree = true

  val mainComponent: JComponent
    get() = layer

  fun showActiveThread() {
    zoomToActiveFrame()
    graphView.updateView()
  }

  /**
   * Records the time that `resume` compares against, then gives the timer one listener that stops
   * it and shows the overlay 500 ms later. A `resume` or `showLoadingScreen` within that time
   * stops the timer first, so no overlay appears.
   */
  fun pause() {
    lastPauseMillis = System.currentTimeMillis()
    timer.stop()
    timer.actionListeners.forEach {
      timer.removeActionListener(it)
    }
    timer.addActionListener {
      (it.source as? Timer)?.stop()
      overlayUI.isActive = true
      mainPanel.repaint()
    }
    timer.start()
  }

  /**
   * Shows the overlay at once with the loading text, and removes any pending timer listener so it
   * cannot act later.
   */
  fun showLoadingScreen() {
    timer.stop()
    timer.actionListeners.forEach {
      timer.removeActionListener(it)
    }
    overlayUI.isActive = true
    overlayUI.isLoading = true
    mainPanel.repaint()
  }

  /**
   * Turning `isActive` off also resets `isLoading` through the OverlayUI setter.
   */
  private fun hideLoadingScreen() {
    timer.stop()
    timer.actionListeners.forEach {
      timer.removeActionListener(it)
    }
    overlayUI.isActive = false
    mainPanel.repaint()
  }

  /**
   * `isStopped` disables every action's `update` check, and the graph is emptied so nothing stale
   * stays on screen.
   */
  fun stop() {
    timer.stop()
    overlayUI.isActive = false
    isStopped = true
    graphView.graph.clear()
    graphView.updateView()
  }
  
  /**
   * Returns 1.0 when the content fits (|y| < |x|) or is under one unit (an empty tree); otherwise
   * returns the x/y shrink ratio.
   */
  private fun computeZoomRatio(x: Int, y: Double) = if(abs(y) < abs(x) || abs(y) < 1) 1.0 else x / y
  
  /**
   * Minimum zoom is the smaller of the width and height ratios for the tree plus a 5% margin,
   * capped at 1.0 and floored at 0.1. Example: view 800x600, tree 2000x500 padded to 2100x525: the
   * width ratio is 0.381, the height fits (1.0), so the minimum is 0.381. A tree that fits gives
   * 1.0, so zooming out below actual size is then not possible.
   */
  private fun getMinZoomFactor(width: Int = graphView.width, height: Int = graphView.height): Double {
    return max(min(min(computeZoomRatio(width, treeBounds.width * 1.05),
                       computeZoomRatio(height, treeBounds.height * 1.05)), 1.0), 0.1)
  }

  /**
   * Rebuilds the whole graph from `root`. Every frame node is given the same `activeThreadId`,
   * which `layoutTree` later reads back.
   */
  fun resume(stacks: List<XExecutionStack>, activeThreadId: Long, root: StackTreeNode, forceKeepPosition: Boolean) {
    val currentTimeMillis = System.currentTimeMillis()
    // Example: `pause` at t followed by `resume` at t+1500 ms keeps the view; at t+2500 ms the
    // order map is cleared and the view moves to the active frame.
    val keepPosition = forceKeepPosition || currentTimeMillis - lastPauseMillis < 2000L
    if (!keepPosition) {
      predefinedOrder.clear()
    }
    graph.clear()
    val rootChildren = root.next.values.map { child ->
      createFrameNode(stacks, activeThreadId, child)
    }
    // Ties all top-level subtrees under one invisible node so the graph has a single root.
    // `layoutTreeForThread` leaves it out of `treeBounds`.
    val syntheticRoot = graph.createNode(InvisibleNodeRealizer())
    rootChildren.forEach { child ->
      graph.createEdge(syntheticRoot, child, InvisibleEdgeRealizer())
    }
    layoutTreeForThread(activeThreadId, keepPosition)
    hideLoadingScreen()
    isStopped = false
  }

  /**
   * Reads the active thread id back from the first frame node, since every node holds the same id.
   */
  private fun layoutTree(keepPosition: Boolean) {
    if(graph.isEmpty) return
    val firstFrameRealizer = graph.nodes().asSequence().mapNotNull { graph.getRealizer(it) as? FrameRealizer }.first()
    layoutTreeForThread(firstFrameRealizer.data.activeThreadId, keepPosition)
  }

  /**
   * Lays out, measures `treeBounds`, nudges the active thread's nodes, then either centres on the
   * active frame or re-clamps the current view.
   */
  private fun layoutTreeForThread(activeThreadId: Long, keepPosition: Boolean) {
    if(graph.isEmpty) return
    graphView.applyLayout(StackTreeLayouter(graph, predefinedOrder, collapseTree))
    var minX = Double.POSITIVE_INFINITY
    var minY = Double.POSITIVE_INFINITY
    var maxX = Double.NEGATIVE_INFINITY
    var maxY = Double.NEGATIVE_INFINITY
    graph.nodes().asSequence().forEach {
      val nodeRealizer = graph.getRealizer(it)
      // The invisible root paints nothing, so it must not stretch the bounds.
      if (nodeRealizer is InvisibleNodeRealizer) {
         return@forEach
      }
      minX = min(minX, nodeRealizer.x)
      minY = min(minY, nodeRealizer.y)
      maxX = max(maxX, nodeRealizer.x + nodeRealizer.width)
      maxY = max(maxY, nodeRealizer.y + nodeRealizer.height)
    }
    // Measured before the active nodes are shifted down, so the shift does not count in the
    // bounds.
    treeBounds = Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY)
    
    // shifting the active frame and edges
    graph.nodes().asSequence().forEach {
      val frameNode = graph.getRealizer(it) as? FrameRealizer ?: return@forEach
      val activeStack = frameNode.data.stacks.asSequence().map { stack -> stack.threadId }.contains(activeThreadId)
      if (activeStack) {
        // Moves each node on the active thread down by 2 scaled pixels, and moves the target ports
        // of its incoming edges by the same amount.
        frameNode.setLocation(frameNode.x, frameNode.y + 2 * JBUI.pixScale())
        val edges = it.inEdges()
        edges.asSequence().map { (graph.getRealizer(it)) }.forEach { edge ->
          edge.targetPort.let { port -> port.setOffset(port.offsetX, port.offsetY + 2.0 * JBUI.pixScale()) }  
        }
      }
    }
    when {
      // `zoomToActiveFrame` clamps with the current size, and `activePoint` re-centres on the same
      // frame at the next `setBounds`, once the view has its final size.
      !keepPosition -> {
        val activeFrame = zoomToActiveFrame()
        graphView.activePoint = Point2D.Double(activeFrame.centerX, activeFrame.centerY)
      }
      else -> {
        // Keeps the current view point but clamps it to the new bounds, which may have shrunk.
        graphView.setBoundedViewPoint2D(treeBounds, graphView.viewPoint.x, graphView.viewPoint.y)
      }
    }
  }

  /**
   * Resets zoom to 1.0, so subtracting half the width and height in pixels gives the top-left in
   * world units. Falls back to the first node in the graph when no node is flagged
   * `isLastActiveNode`.
   */
  private fun zoomToActiveFrame(): NodeRealizer {
    graphView.zoom = 1.0
    val activeFrameNode = graph.nodes().asSequence().map { graph.getRealizer(it) }.firstOrNull {
      (it as? FrameRealizer)?.data?.isLastActiveNode ?: false
    } ?: graph.getRealizer(graph.nodes().node()) //any first frame
    graphView.setBoundedViewPoint2D(treeBounds, activeFrameNode.centerX - graphView.width / 2, activeFrameNode.centerY - graphView.height / 2)
    return activeFrameNode
  }

  /**
   * True until the first `resume` and again after `stop`; the action `update` methods check it.
   */
  private var isStopped = true
  val graphView = UpdatableGraph2DView(graph, this)
  private val overlayUI = OverlayUI()
  /**
   * One timer shared by `pause`, `showLoadingScreen` and `hideLoadingScreen`; each removes the
   * previous listeners before acting, so at most one pending overlay action exists.
   */
  private val timer = Timer(500) {}
  private var lastPauseMillis = 0L
  /**
   * Current widened row shown over the graph, null when none; `graphView` paints it and EditMode
   * clears it.
   */
  private var wideFrameHint: WideFrameHint? = null
  /**
   * Thread list popup shown over a node header; EditMode creates, hides and replaces it.
   */
  private var threadListHint: LightweightHint? = null

  /**
   * Full-width copy of a table row, placed at world coordinates (x, y) and painted over the graph
   * by `paintWideFrameHint`.
   */
  private inner class WideFrameHint(val x: Double,
                                    val y: Double,
                                    attributedText: List<Pair<String, SimpleTextAttributes>>,
                                    isSelected: Boolean,
                                    minWidth: Int) {
    val component = SimpleColoredComponent().apply {
      background = if (isSelected) ITEM_SELECTED_COLOR else HOVERED_OVER_COLOR
      attributedText.forEach {
        // The row's own text attributes are kept, except that selected rows get the table
        // selection foreground.
        append(it.first, it.second.derive(-1, if (isSelected) UIUtil.getTableSelectionForeground(true) else null, null, null))
      }
      preferredSize.setSize(max(minWidth, preferredSize.width), preferredSize.height)
      size = preferredSize
    }

    /**
     * Region in world coordinates that must be repainted when the hint appears or goes away.
     */
    val worldBounds: Rectangle2D
      get() = Rectangle2D.Double(x, y, component.preferredSize.width.toDouble(), component.preferredSize.height.toDouble())
  }

  /**
   * Builds one node for `stackTreeNode` and recursively its subtree, and returns the node. Each
   * tree node visited needs a non-null frame.
   */
  private fun createFrameNode(stacks: List<XExecutionStack>, activeThreadId: Long, stackTreeNode: StackTreeNode): Node2 {
    val frames = arrayListOf(stackTreeNode.frame!!)
    var newRoot = stackTreeNode
    // Folds a chain into one node while there is a single child whose stacks include all of the
    // current stacks. Example: A with threads {1, 2} whose only child B also has {1, 2} gives one
    // node with frames A and B; if B had only {1}, B would start a new node.
    while (newRoot.next.size == 1 && newRoot.next.values.first().stacks.containsAll(newRoot.stacks)) {
      newRoot = newRoot.next.values.first()
      frames.add(newRoot.frame!!)
    }
    val children = ArrayList<Long>()
    // Collects the thread ids of every next-level child, once per stack in each child.
    newRoot.next.entries.forEach { children.addAll(it.value.stacks.map { it.threadId }) }
    // Frames are stored in reverse order of the walk, so the deepest folded frame comes first.
    val parent = graph.createNode(FrameRealizer(this, session, stacks, MultipleFramesNode(
      activeThreadId, stackTreeNode.stacks, children, frames.asReversed())))
    val parentRealizer = (graph.getRealizer(parent) as? FrameRealizer)
    if (parentRealizer != null) {
      val isActiveCurrent = parentRealizer.data.stacks.asSequence().map { it.threadId }.contains(activeThreadId)
      // A node containing the active thread gets the active header colour and border, and is
      // resized to the renderer because the border changes its size.
      if (isActiveCurrent) {
        parentRealizer.renderer.label.foreground = ACTIVE_HEADER_TEXT_COLOR
        parentRealizer.renderer.panel.border = JBRoundedLineBorder(ACTIVE_FRAME_LINE_COLOR, 
                                                                   PARALLEL_STACKS_BACKGROUND_COLOR, 10f, 3f)
        parentRealizer.setSize(parentRealizer.renderer.width, parentRealizer.renderer.height)
      }
    }
    for (child in newRoot.next.values) {
      val child1 = createFrameNode(stacks, activeThreadId, child)
      val style = graph.defaultEdgeRealizer.createCopy()
      val childRealizer = graph.getRealizer(child1)
      if (childRealizer is FrameRealizer) {
        val isActiveChild = childRealizer.data.stacks.asSequence().map { it.threadId }.contains(activeThreadId)
        // Edges into a subtree containing the active thread are drawn thicker and in the active
        // colour; other edges keep the default copy.
        if (isActiveChild) {
          style.lineColor = ACTIVE_FRAME_LINE_COLOR
          style.lineType = createLineStroke(3f)
        }
      }
      graph.createEdge(parent, child1, style)
    }
    return parent
  }

  private fun createLineStroke(width: Float) = LineType.createLineType(width * JBUI.pixScale(), 0, 0, 1.45f, null, 0f)

  /**
   * The simplified painting path calls the full `paint`, so edges look the same in both modes.
   */
  private class NoSloppyPolyLineEdgeRealizer: PolyLineEdgeRealizer() {
    override fun paintSloppy(g1: Graphics2D?) {
      super.paint(g1)
    }

    // Only three of this realizer's properties are carried over to the new instance.
    override fun createCopy(): EdgeRealizer {
      val nsper = NoSloppyPolyLineEdgeRealizer()
      nsper.lineColor = lineColor
      nsper.lineType = lineType
      nsper.setArrow(targetArrow)
      return nsper
    }
  }

  /**
   * Node used only as the synthetic root; it paints nothing in either mode.
   */
  private class InvisibleNodeRealizer : NodeRealizer() {
    /**
     * Returns the realizer itself rather than a new instance.
     */
    override fun createCopy(): NodeRealizer = this
    override fun paintNode(g: Graphics2D?) {}
    override fun paintSloppy(g: Graphics2D?) {}
  }

  /**
   * Edge from the synthetic root to each top-level node; it paints nothing.
   */
  private class InvisibleEdgeRealizer : PolyLineEdgeRealizer() {
    override fun paint(g: Graphics2D?) {}
    override fun paintSloppy(g: Graphics2D?) {}
  }

  /**
   * Repaints the area the hint covered; this has to run before the hint is dropped, as
   * `clearWideFrameHint` does.
   */
  private fun invalidateWideFrameHint() {
    wideFrameHint?.let {
      graphView.updateView(it.worldBounds)
    }
  }

  internal fun clearWideFrameHint() {
    invalidateWideFrameHint()
    wideFrameHint = null
  }

  /**
   * Shows the full content of a row in column 1, or clears the hint when the index is out of range
   * or the row has no full content. This does not repaint; callers repaint the node, and that
   * repaint also covers the hint.
   */
  internal fun setWideFrameHintIndex(realizer: FrameRealizer, rowIndex: Int, isPressed: Boolean = false) {
    if (rowIndex < 0 || rowIndex >= realizer.data.frames.size) {
      clearWideFrameHint()
      return 
    }
    val table = realizer.renderer.table
    val frameText = (table.model as FrameTableModel).getRowFullContentProvider(rowIndex)?.content ?: run {
      clearWideFrameHint()
      return
    }
    // The hint's world position is the node origin plus the table's offset in the panel plus the
    // cell's offset in the table.
    val cellRect = table.getCellRect(rowIndex, 1, true)
    // Only the last row gets an extra half scaled pixel of vertical offset.
    val additionalOffset = if (rowIndex == realizer.data.frames.size - 1) JBUI.pixScale(0.5f).toDouble() else 0.0
    wideFrameHint = WideFrameHint(
      realizer.x + cellRect.x + table.x,
      realizer.y + cellRect.y + table.y + additionalOffset,
      frameText, table.selectedRow == rowIndex || isPressed, table.columnModel.getColumn(1).maxWidth)
  }

  /**
   * Paint and event layer over the main panel: when active it dims the view, shows a centred
   * message, and swallows input.
   */
  private class OverlayUI : LayerUI<JComponent>() {
    var isActive: Boolean = false
      set(value) {
        field = value
        if (!value) {
          isLoading = false
        }
      }

    var isLoading: Boolean = false

    /**
     * While active, every input event except mouse release is consumed, so nothing under the layer
     * reacts; releases still get through. The layer must have a nonzero event mask for this to be
     * called.
     */
    override fun eventDispatched(e: AWTEvent, l: JLayer<out JComponent>) {
      when {
        isActive -> (e as? InputEvent)?.let {
          if (it.id != MouseEvent.MOUSE_RELEASED) {
            it.consume()
          }
        }
      }
    }

    override fun paint(g: Graphics, c: JComponent) {
      super.paint(g, c)
      if (isActive) {
        val graphics = g.create()
        try {
          if (graphics is Graphics2D) {
            // A 70% fill of the background colour dims the graph; the composite is then set back
            // to opaque so the text is drawn at full strength.
            graphics.composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f)
            graphics.color = PARALLEL_STACKS_BACKGROUND_COLOR
            graphics.fillRect(0, 0, c.width, c.height)
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
            graphics.composite = AlphaComposite.SrcOver
            graphics.color = DISABLED_TREE_HINT_TEXT_COLOR
            if (isLoading) {
              drawCenteredText(graphics, c, XDebuggerParallelStacksBundle.message("text.fetching.threads"))
            }
            else {
              drawCenteredText(graphics, c, XDebuggerParallelStacksBundle.message("text.press.pause.to.work.with.tree"))
            }
          }
        }
        finally {
          graphics.dispose()
        }
      }
    }

    /**
     * Baseline y = top + (height - text height) / 2 + ascent. Example: height 600, text height 16,
     * ascent 12 gives 292 + 12 = 304 from the top.
     */
    private fun drawCenteredText(g: Graphics, component: JComponent, @NlsContexts.DetailedDescription text: String) {
      val metrics = g.fontMetrics
      val bounds = component.bounds
      val stringWidth = metrics.stringWidth(text)
      g.drawString(text, bounds.x + (bounds.width - stringWidth) / 2,
                   (bounds.y + (bounds.height - metrics.height) / 2) + metrics.ascent)
    }
  }

  init {
    graphView.setGraph2DRenderer(DefaultGraph2DRenderer().also {
      // Edges are drawn before nodes, so nodes cover the ends of their edges.
      it.setDrawEdgesFirst(true)
    })
    val em = EditMode(this, graphView)
    // The mode's own handlers below take all mouse input, so none of the base edit mode's
    // behaviours (selecting, moving) runs.
    graphView.setAntialiasedPainting(true)
    graphView.setBackgroundRenderer(BackgroundRenderer(graphView).also {
      it.backgroundColor = PARALLEL_STACKS_BACKGROUND_COLOR
    })
    graph.defaultEdgeRealizer.lineColor = ARROW_LINE_COLOR
    graphView.addViewMode(em)
    em.activate(true)
    // Keeps the fractional wheel rotation between events, so small trackpad deltas add up to whole
    // zoom steps.
    var rotationAccumulator = 0.0

    graphView.addMouseWheelListener {
      threadListHint?.hide()
      rotationAccumulator += it.preciseWheelRotation
      var newScale = graphView.zoom
      // Each full step forward divides the zoom by 1.1 and each step back multiplies it by 1.1.
      // Example: three events of 0.4 give 0.4, 0.8, then 1.2, which makes one step and leaves 0.2.
      while (rotationAccumulator > 0.9) {
        rotationAccumulator -= 1
        newScale /= 1.1
      }
      while (rotationAccumulator < -0.9) {
        rotationAccumulator += 1
        newScale *= 1.1
      }
      // Zooms about the mouse position; `zoomView` clamps the result.
      graphView.zoomView(newScale, it.point)
    }

    val zoomInAction = ZoomInAction(this, 
                                    XDebuggerParallelStacksBundle.message("action.zoom.in.text"), 
                                    XDebuggerParallelStacksBundle.message("action.zoom.in.description"), AllIcons.Graph.ZoomIn)
    val zoomOutAction = ZoomOutAction(this, 
                                      XDebuggerParallelStacksBundle.message("action.zoom.out.text"), 
                                      XDebuggerParallelStacksBundle.message("action.zoom.out.description"), AllIcons.Graph.ZoomOut)
    val actualSizeAction = ActualSizeAction(this, 
                                            XDebuggerParallelStacksBundle.message("action.actual.size.text"), 
                                            XDebuggerParallelStacksBundle.message("action.actual.size.description"), AllIcons.Graph.ActualZoom)
    val fitContentAction = FitContentAction(this, 
                                            XDebuggerParallelStacksBundle.message("action.fit.content.text"), 
                                            XDebuggerParallelStacksBundle.message("action.fit.content.description"), AllIcons.General.FitContent)
    val toggleCollapseTreeAction = ToggleCollapseTreeAction(this, 
                                                            XDebuggerParallelStacksBundle.message("action.expand.tree.text"), 
                                                            XDebuggerParallelStacksBundle.message("action.expand.tree.description"), AllIcons.Graph.Layout)
    val zoomToActiveFrameAction = ZoomToActiveFrameAction(this, XDebuggerParallelStacksBundle.message("action.zoom.to.active.frame.text"), 
                                                          XDebuggerParallelStacksBundle.message("action.zoom.to.active.frame.description"), 
                                                          PlatformDebuggerParallelStacksIcons.FitSelected)
    
    // Each press pans by 100 scaled screen pixels in the given direction.
    val moveRight = MoveAction(this, 1, 0)
    val moveLeft = MoveAction(this, -1, 0)
    val moveDown = MoveAction(this, 0, 1)
    val moveUp = MoveAction(this, 0, -1)
    
    // Shortcuts are registered on `mainPanel`, so they act while focus is inside the panel.
    zoomInAction.registerCustomShortcutSet(CustomShortcutSet(KeyboardShortcut.fromString("control ADD"), KeyboardShortcut.fromString("control EQUALS")), mainPanel)
    zoomOutAction.registerCustomShortcutSet(CustomShortcutSet(KeyboardShortcut.fromString("control SUBTRACT"), KeyboardShortcut.fromString("control MINUS")), mainPanel)
    actualSizeAction.registerCustomShortcutSet(CustomShortcutSet(KeyboardShortcut.fromString("control DIVIDE"), KeyboardShortcut.fromString("control SLASH")), mainPanel)
    fitContentAction.registerCustomShortcutSet(CustomShortcutSet(KeyboardShortcut.fromString("control 0"), KeyboardShortcut.fromString("control NUMPAD0")), mainPanel)
    toggleCollapseTreeAction.registerCustomShortcutSet(CustomShortcutSet(KeyboardShortcut.fromString("control alt MULTIPLY"), KeyboardShortcut.fromString("control alt 8")), mainPanel)
    zoomToActiveFrameAction.registerCustomShortcutSet(CustomShortcutSet(KeyboardShortcut.fromString("control SPACE")), mainPanel)
    moveRight.registerCustomShortcutSet(KeyEvent.VK_RIGHT, 0 , mainPanel)
    moveLeft.registerCustomShortcutSet(KeyEvent.VK_LEFT, 0, mainPanel)
    moveDown.registerCustomShortcutSet(KeyEvent.VK_DOWN, 0, mainPanel)
    moveUp.registerCustomShortcutSet(KeyEvent.VK_UP, 0, mainPanel)
    val group = DefaultActionGroup(zoomInAction, zoomOutAction, actualSizeAction,
                                   fitContentAction, zoomToActiveFrameAction, Separator(), toggleCollapseTreeAction,
                                   moveRight, moveLeft, moveDown, moveUp)
    // In the old UI without the new tool window layout, the frames toolbar actions are added to
    // this toolbar and popup.
    if (!ExperimentalUI.isNewUI() && !Registry.`is`("debugger.new.tool.window.layout")) {
      group.addAll(ActionManager.getInstance().getAction("XDebugger.Frames.TopToolbar"))
    }
    val toolbar = ActionManager.getInstance().createActionToolbar("toolbar", group, true)
    toolbar.targetComponent = mainComponent
    val actionPopupMenu = ActionManager.getInstance().createActionPopupMenu("ParallelStacksPopup", group)
    // The same action group serves as the right-click menu, which EditMode's `mouseReleased`
    // shows.
    graphView.componentPopupMenu = actionPopupMenu.component
    mainPanel.addToCenter(graphView)
    mainPanel.addToTop(toolbar.component)
  }

  private val layer = JLayer<JComponent>(mainPanel, overlayUI).apply {
    // Enables every event type, so `OverlayUI.eventDispatched` receives all input for the panel
    // and its children.
    layerEventMask = -1L
  }

  private class ZoomInAction(private val stacksView: ParallelStacksView, text: String?, description: String?, icon: Icon?)
    : DumbAwareAction(text, description, icon) {
    override fun getActionUpdateThread() = ActionUpdateThread.EDT

    override fun actionPerformed(e: AnActionEvent) {
      // `zoomView` clamps to [minimum zoom, 2.0], so repeated presses stop at the limits.
      stacksView.graphView.zoomView(stacksView.graphView.zoom * 1.3)
    }

    override fun update(e: AnActionEvent) {
      e.presentation.isEnabled = stacksView.graphView.zoom < 2.0 && stacksView.session.isSuspended && !stacksView.isStopped
    }
  }

  private class ZoomOutAction(private val stacksView: ParallelStacksView, text: String?, description: String?, icon: Icon?)
    : DumbAwareAction(text, description, icon) {
    override fun getActionUpdateThread() = ActionUpdateThread.EDT

    override fun actionPerformed(e: AnActionEvent) {
      stacksView.graphView.zoomView(stacksView.graphView.zoom / 1.3)
    }

    override fun update(e: AnActionEvent) {
      // Enabled only while the zoom is above the tree-dependent minimum, so it turns off once the
      // whole tree is visible.
      e.presentation.isEnabled = stacksView.graphView.zoom > stacksView.getMinZoomFactor() && stacksView.session.isSuspended && !stacksView.isStopped
    }
  }

  private class ActualSizeAction(private val stacksView: ParallelStacksView, text: String?, description: String?, icon: Icon?)
    : DumbAwareAction(text, description, icon) {
    override fun getActionUpdateThread() = ActionUpdateThread.EDT

    override fun actionPerformed(e: AnActionEvent) {
      stacksView.graphView.zoomView(1.0)
    }

    override fun update(e: AnActionEvent) {
      e.presentation.isEnabled = stacksView.graphView.zoom != 1.0 && stacksView.session.isSuspended && !stacksView.isStopped
    }
  }

  private class FitContentAction(private val stacksView: ParallelStacksView, text: String?, description: String?, icon: Icon?)
    : DumbAwareAction(text, description, icon) {
    override fun getActionUpdateThread() = ActionUpdateThread.EDT

    override fun actionPerformed(e: AnActionEvent) {
      val w = stacksView.graphView.width.toDouble()
      val h = stacksView.graphView.height.toDouble()
      val treeWidth = stacksView.treeBounds.width * 1.05
      val treeHeight = stacksView.treeBounds.height * 1.05
      // If the padded tree fits, zoom stays at 1.0; otherwise it shrinks to fit both axes, floored
      // at 0.1. Example: view 800x600, padded tree 2100x525 gives min(0.381, 1.143) = 0.381.
      if (treeWidth <= w && treeHeight <= h) {
        stacksView.graphView.zoom = 1.0
      } else {
        stacksView.graphView.zoom = max(0.1, min(w / treeWidth, h / treeHeight))
      }

      // Centres the view on the tree's midpoint at the new zoom; the clamp may still shift it
      // toward the margins.
      val xAvg = stacksView.treeBounds.x + stacksView.treeBounds.width / 2
      val yAvg = stacksView.treeBounds.y + stacksView.treeBounds.height / 2

      stacksView.graphView.setBoundedViewPoint2D(stacksView.treeBounds,
                                                 xAvg - (stacksView.graphView.width / 2 / stacksView.graphView.zoom),
                                                 yAvg - (stacksView.graphView.height / 2 / stacksView.graphView.zoom))
      stacksView.graphView.updateView()
    }

    override fun update(e: AnActionEvent) {
      e.presentation.isEnabled = stacksView.session.isSuspended && !stacksView.isStopped
    }
  }

  private class MoveAction(private val stacksView: ParallelStacksView, val deltaX: Int, val deltaY: Int)
    : DumbAwareAction() {
    override fun getActionUpdateThread() = ActionUpdateThread.EDT

    override fun actionPerformed(e: AnActionEvent) {
      // Converts 100 screen pixels to world units at the current zoom, truncated to an Int.
      // Example: zoom 0.5 with pixel scale 1 gives 200 units per press.
      val m = JBUI.pixScale(100 / stacksView.graphView.zoom.toFloat()).toInt()

      stacksView.graphView.setBoundedViewPoint2D(stacksView.treeBounds,
                                                 stacksView.graphView.viewPoint.x + deltaX * m,
                                                 stacksView.graphView.viewPoint.y + deltaY * m)
      stacksView.graphView.updateView()
    }

    override fun update(e: AnActionEvent) {
      // Hidden from the toolbar and popup, but still in the group.
      e.presentation.isVisible = false
      e.presentation.isEnabled = stacksView.session.isSuspended && !stacksView.isStopped
    }
  }

  /**
   * Mouse mode that maps view events to graph coordinates and forwards them to each node's Swing
   * panel. It also pans on left drag and keeps the hover and selection state across nodes.
   */
  private class EditMode(private val stacksView: ParallelStacksView,
                                                   graphView: ParallelStacksView.UpdatableGraph2DView) : app.diagram.layout.EditMode(graphView) {
    /**
     * Node under the mouse at the last move; used to clear its hovered row when the mouse leaves
     * it.
     */
    private var lastMovedNode: Node2? = null
    private var lastClickedNode: Node2? = null
    /**
     * World point of the last left press; dragging pans relative to it.
     */
    private var lastLeftMouseDown: Point2D = Point2D.Double(0.0, 0.0)

    // Forwards a mouse event at graph coordinates (x, y) to the Swing component rendered inside the node under it.
    fun dispatchEvent(x: Double, y: Double, id: Int, button: Int = MouseEvent.NOBUTTON, clickCount: Int = 1, event: MouseEvent? = null) {
      val e = graph2D.findNode(x, y)
      // Runs only when the pointer moves to a different node or leaves all nodes: it hides the
      // thread list and clears and repaints the previous node's hovered row.
      if (e != lastMovedNode && id == MouseEvent.MOUSE_MOVED) {
        stacksView.threadListHint?.hide()
        if (lastMovedNode != null) {
          val model = (graph2D.getRealizer(lastMovedNode) as? FrameRealizer)?.renderer?.table?.model as? FrameTableModel
          if (model != null) {
            if (model.rowUnderMouseIndex != -1) {
              model.rowUnderMouseIndex = -1
              stacksView.graphView.repaintNode(stacksView.graph.getRealizer(lastMovedNode))
            }
          }
        }
        lastMovedNode = e
      }
      // Off every node there is nothing to forward, so both hints are dropped.
      if (e == null) {
        stacksView.clearWideFrameHint()
        stacksView.threadListHint?.hide()
        return
      }
      // A press on a different node clears the selection of the previously clicked table.
      if (e != lastClickedNode && id == MouseEvent.MOUSE_PRESSED) {
        if (lastClickedNode != null) {
          (stacksView.graph.getRealizer(lastClickedNode) as? FrameRealizer)?.let {
            it.renderer.table.clearSelection()
            stacksView.graphView.repaintNode(it)
            lastClickedNode = e
          }
        }
        else {
          lastClickedNode = e
        }
      }
      val realizer = graph2D.getRealizer(e)
      if (realizer is FrameRealizer) {
        // Node-local coordinates, used to find the deepest component at that spot in the node's
        // panel.
        val xx = (x - realizer.x).toInt()
        val yy = (y - realizer.y).toInt()
        val component = realizer.renderer.panel.findComponentAt(xx, yy) as? JComponent ?: return
        // Moving over anything but the table drops the wide-row hint and the hovered row.
        if (component !is JTable && id == MouseEvent.MOUSE_MOVED) {
          stacksView.clearWideFrameHint()
          (graph2D.getRealizer(e) as? FrameRealizer)?.renderer?.table?.model.let {
            (it as? FrameTableModel)?.rowUnderMouseIndex = -1
          }
        }
        if (component.name != "Header" && id == MouseEvent.MOUSE_MOVED) {
          stacksView.threadListHint?.hide()
        }
        // Hovering a component named "Header" shows the list of the node's threads, but only when
        // there are at least two; the active thread is coloured.
        if (component.name == "Header" && id == MouseEvent.MOUSE_MOVED) {
          if (stacksView.threadListHint?.isVisible != true) {
            stacksView.threadListHint?.hide()
            val frameRealizer = stacksView.graph.getRealizer(e) as? FrameRealizer
            val stacks = frameRealizer?.data?.stacks
            if ((stacks?.size ?: 0) <= 1) {
              stacksView.threadListHint = null
            }
            else {
              val hint = LightweightHint(object : SimpleColoredComponent() {
                init {
                  (stacksView.graph.getRealizer(e) as? FrameRealizer)?.let {
                    val infos = it.data.stacks
                    val size = infos.size
                    val stringToFit = "\\n"
                    for (i in 0 until size) {
                      append(infos[i].stack.displayName,
                             if (infos[i].threadId == it.data.activeThreadId)
                               SimpleTextAttributes(0, ACTIVE_HEADER_TEXT_COLOR)
                             else
                               SimpleTextAttributes.REGULAR_ATTRIBUTES
                      )
                      if (i < infos.lastIndex)
                        append(stringToFit)
                    }
                  }
                }
                fun toLabel(): JLabel {
                  return formatToLabel(JLabel())
                }
              }.toLabel())
              val xx1 = realizer.x - stacksView.graphView.viewPoint.x
              val yy1 = realizer.y - stacksView.graphView.viewPoint.y
              // Converts the header's centre from world to screen: (node position - view point +
              // component centre) * zoom.
              val point = Point(((xx1 + component.x + component.width / 2.0) * stacksView.graphView.zoom).toInt(),
                            ((yy1 + component.y + component.height / 2.0) * stacksView.graphView.zoom).toInt()
              )
              hint.show(stacksView.graphView, point.x, point.y, stacksView.graphView,
                        HintHint(stacksView.graphView, point)
                          .setPreferredPosition(Balloon.Position.above)
                          .setAwtTooltip(true)
                          .setShowImmediately(true)
                          .setCalloutShift(component.height / 2 - 1))
              stacksView.threadListHint = hint
            }
          }
        }


        val xx1 = xx - component.x
        val yy1 = yy - component.y
        // A caller's event is forwarded unchanged; otherwise a new event is built with coordinates
        // relative to the component. The node is then repainted so the component's change shows.
        if (event != null) component.dispatchEvent(event)
        else component.dispatchEvent(MouseEvent(stacksView.graphView, id, 1L, 0, xx1, yy1, clickCount, false, button))
        stacksView.graphView.repaintNode(realizer)
      }
    }


    /**
     * Converts screen to world as x / zoom + view x. Example: zoom 0.5, view point (100, 50) and a
     * click at (40, 20) give (180, 90).
     */
    fun dispatchEvent(event: MouseEvent) {
      val point = stacksView.graphView.viewPoint
      dispatchEvent(event.getX() / stacksView.graphView.zoom + point.x, event.getY() / stacksView.graphView.zoom + point.y,
                    event.id, event = event)
    }

    override fun mousePressedLeft(x: Double, y: Double) {
      dispatchEvent(x, y, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1)
      lastLeftMouseDown = Point2D.Double(x, y)
      // A press ends any pending recentre, so a resize later does not undo the user's view.
      stacksView.graphView.activePoint = null
    }

    override fun mouseDraggedRight(x: Double, y: Double) {
      // ignore
    }

    override fun mouseDragged(event: MouseEvent) {
      if (SwingUtilities.isLeftMouseButton(event)) {
        stacksView.graphView.cursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR)
        // Keeps the pressed world point under the cursor: origin = press point - cursor fraction *
        // visible world size. Example: press at world x 500, cursor at 200 of 800 px showing 1600
        // units gives x = 100, and 100 + 200 / 0.5 = 500.
        stacksView.graphView.setBoundedViewPoint2D(stacksView.treeBounds,
                                                   lastLeftMouseDown.x - event.x / stacksView.graphView.width.toDouble() * stacksView.graphView.visibleRect2D.getWidth(),
                                                   lastLeftMouseDown.y - event.y / stacksView.graphView.height.toDouble() * stacksView.graphView.visibleRect2D.getHeight())

        stacksView.graphView.updateView()
      }
    }

    override fun mousePressedRight(x: Double, y: Double) {
      // ignore
    }

    override fun mouseShiftPressedRight(x: Double, y: Double) {
      // ignore
    }

    override fun mouseShiftPressedLeft(x: Double, y: Double) {
      // ignore
    }

    override fun mouseReleasedLeft(x: Double, y: Double) {
      dispatchEvent(x, y, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1)
      stacksView.graphView.cursor = Cursor.getDefaultCursor()
    }

    override fun mouseReleased(event: MouseEvent) {
      super.mouseReleased(event)
      // Right release opens the action group popup at the mouse.
      if (SwingUtilities.isRightMouseButton(event)) {
        stacksView.graphView.componentPopupMenu?.show(stacksView.graphView, event.x, event.y)
      }
    }

    override fun mouseShiftReleasedLeft(x: Double, y: Double) {
      // ignore
    }

    override fun mouseReleasedRight(x: Double, y: Double) {
      // ignore
    }

    override fun mouseMoved(x: Double, y: Double) {
      dispatchEvent(x, y, MouseEvent.MOUSE_MOVED)
    }

    override fun mouseClicked(event: MouseEvent) {
      // Clicks forward the original event, with its count, after the screen-to-world conversion.
      dispatchEvent(event)
    }
  }

  private class ToggleCollapseTreeAction(private val stacksView: ParallelStacksView, text: String?, description: String?, icon: Icon?)
    : DumbAwareAction(text, description, icon) {
    override fun getActionUpdateThread() = ActionUpdateThread.EDT

    override fun actionPerformed(e: AnActionEvent) {
      // Switches between the compact tree (sibling subtrees pulled together) and the spread-out one,
      // and lays the tree out again where it is.
      stacksView.collapseTree = !stacksView.collapseTree
      // Lays out again while keeping the position, then clamps the current view to the new bounds.
      stacksView.layoutTree(true)
      stacksView.graphView.updateView()
    }

    override fun update(e: AnActionEvent) {
      e.presentation.isEnabled = stacksView.session.isSuspended && !stacksView.isStopped
    }
  }

  private class ZoomToActiveFrameAction(private val stacksView: ParallelStacksView, text: String?, description: String?, icon: Icon?)
    : DumbAwareAction(text, description, icon) {
    override fun getActionUpdateThread() = ActionUpdateThread.EDT

    override fun actionPerformed(e: AnActionEvent) {
      // Resets zoom to 1.0 and centres on the last active frame, or on the first node.
      stacksView.showActiveThread()
    }

    override fun update(e: AnActionEvent) {
      e.presentation.isEnabled = stacksView.session.isSuspended && !stacksView.isStopped
    }
  }
}
