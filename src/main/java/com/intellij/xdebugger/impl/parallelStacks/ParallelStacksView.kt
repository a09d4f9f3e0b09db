package com.intellij.xdebugger.impl.parallelStacks

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.Separator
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
import app.reflect.E
import app.diagram.layout.P
import app.diagram.layout.ZJ
import app.diagram.layout._B
import app.diagram.layout.e8
import app.diagram.layout.eL
import app.diagram.layout.ed
import app.diagram.layout.hM
import app.diagram.layout.hU
import app.diagram.layout.se
import icons.PlatformDebuggerParallelStacksIcons
import java.awt.AWTEvent
import java.awt.AlphaComposite
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Point
import java.awt.RenderingHints
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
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

/**
 * Shows the threads of a debug session as a tree of merged call stacks, with zooming, panning and
 * an overlay that blocks input while the tree is out of date.
 */
class ParallelStacksView(private val session: XDebugSession, 
                         val frameRefresher: (XStackFrame) -> Unit) {
  
  
  /**
   * A graph view that never shows scroll bars and keeps its visible area within a margin around
   * the laid-out tree.
   */
  class UpdatableGraph2DView(
    val graph: P,
    val parentView: ParallelStacksView
  ) : hU(graph), ComponentWithEmptyText {
    private val statusText: StatusText = GraphEmptyText(this)
    /**
     * One-shot target: the next setBounds centres the view on this point and then clears it.
     */
    var activePoint: Point2D? = null

    init {
      setScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER)
    }

    override fun getEmptyText(): StatusText = statusText

    /**
     * Every scroll bar getter and setter ignores its argument and forces NEVER. Navigation is by
     * wheel, keyboard and actions only.
     */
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
     * With no pending activePoint, the current position is re-bounded for the new size so a resize
     * cannot leave the tree out of view.
     */
    override fun setBounds(x: Int, y: Int, width: Int, height: Int) {
      val activePoint = activePoint
      if(activePoint != null) {
        setBoundedViewPoint2D(parentView.treeBounds,
                              activePoint.x - width / n_9() / 2,
                              activePoint.y - height / n_9() / 2,
                              width, height)
        this.activePoint = null
      } else {
        setBoundedViewPoint2D(parentView.treeBounds, n_11().x, n_11().y, width, height)
      }
      super.setBounds(x, y, width, height)
    }

    override fun paint(g: Graphics) {
      super.paint(g)
      // The hint is painted after the graph so it covers the node row it widens. The status text
      // goes last, on top of both.
      paintWideFrameHint(g)
      statusText.paint(this, g)
    }

    /**
     * Clamps (x, y) so the view stays inside the tree bounds plus a 5% margin, or centres the tree
     * when the view is larger than that area.
     */
    fun setBoundedViewPoint2D(bounds: Rectangle2D, x: Double, y: Double, width: Int = getWidth(), height: Int = getHeight()) {
      val graphWidth = bounds.width
      val graphHeight = bounds.height
      // The 5% margin is split evenly on both sides. For bounds x = 0 and width = 1000, minX = -25
      // and the span is 1050.
      val minX = bounds.x - graphWidth * (1.05 - 1) / 2
      val minY = bounds.y - graphHeight * (1.05 - 1) / 2
      val maxX = graphWidth * 1.05
      val maxY = graphHeight * 1.05
      // The argument to B is n_9() kept between getMinZoomFactor(width, height) and 2.0.
      B(min(max(n_9(), parentView.getMinZoomFactor(width, height)), 2.0))
      val viewWidth = width / n_9()
      val viewHeight = height / n_9()
      // With span 1050 and viewWidth 500, x is clamped to [-25, 525]. With viewWidth 1200, x is
      // fixed at -25 - (1200 - 1050) / 2 = -100.
      val boundedX = if (maxX >= viewWidth) min(max(x, minX), minX + (maxX - viewWidth)) else minX - (viewWidth - maxX) / 2
      val boundedY = if (maxY >= viewHeight) min(max(y, minY), minY + (maxY - viewHeight)) else minY - (viewHeight - maxY) / 2
      n(boundedX, boundedY)
    }

    /**
     * The requested value is clamped to [getMinZoomFactor(), 2.0].
     */
    fun zoomView(newZoom: Double, fixedScreenPoint: Point? = null) {
      val (fixedX, fixedY) = fixedScreenPoint?.let { Pair(g_30(it.x), n_14(it.y)) } ?: Pair(0.0, 0.0)
      B(min(max(newZoom, parentView.getMinZoomFactor()), 2.0))
      val (viewX, viewY) = n_11().let { it.x to it.y }
      val (fixedXAfter, fixedYAfter) = fixedScreenPoint?.let { Pair(g_30(it.x), n_14(it.y)) } ?: Pair(0.0, 0.0)
      // fixedScreenPoint is mapped before and after the change, and the difference is added to the
      // view position so that point stays under the cursor. Without a point both pairs are 0 and
      // the position is only re-bounded.
      setBoundedViewPoint2D(parentView.treeBounds, viewX + fixedX - fixedXAfter, viewY + fixedY - fixedYAfter)
      g_4()      
    }

    override fun updateUI() {
      graph.g_21().asSequence().mapNotNull { graph.g_49(it) as? FrameRealizer }.forEach { it.updateUI() }
      parentView.wideFrameHint?.let { hint -> hint.component.updateUI() }

      // Relayout keeping the current position, because updated realizers may change node sizes.
      parentView.layoutTree(true)
    }
    
    private fun paintWideFrameHint(g: Graphics) {
      val g2d = g.create()
      try {        
        if (g2d !is Graphics2D) return
        val hint = parentView.wideFrameHint ?: return
        val scale = parentView.graphView.n_9()
        // The hint position is in graph coordinates, so the copy is scaled and then shifted by the
        // view origin. Disposing the copy keeps the transform from leaking into the caller's
        // Graphics.
        g2d.scale(scale, scale)
        g2d.translate(hint.x - parentView.graphView.n_11().x, hint.y - parentView.graphView.n_11().y)
        hint.component.paint(g2d)
      } finally {
        g2d.dispose()
      }
    }
    
    internal fun repaintNode(nodeRealizer: se) {
      g(nodeRealizer.s(), nodeRealizer.g_8(), nodeRealizer.n_6(), nodeRealizer.B())
      // The wide-frame hint can overlap the node, so its area is invalidated too.
      parentView.wideFrameHint?.let { hint ->
        n(hint.worldBounds)
      }
    }
  }
  
  private val graph = P().apply { 
    g(NoSloppyPolyLineEdgeRealizer())
    g_48().g(createLineStroke(1.5f))
    g_48().g(ed.C)
  }
  /**
   * Maps ids to positions for StackTreeLayouter. It is kept across resumes that keep position, so
   * nodes do not jump around.
   */
  private val predefinedOrder = HashMap<Long, Int>()
  private val mainPanel = BorderLayoutPanel()
  private var treeBounds: Rectangle2D = Rectangle2D.Double(0.0, 0.0, 0.0, 0.0)

  private var collapseTree = true

  fun getMainComponent(): JComponent = layer

  fun showActiveThread() {
    zoomToActiveFrame()
    graphView.g_4()
  }

  /**
   * The overlay appears only after the 500 ms timer fires. Existing listeners are removed first,
   * so only one delayed activation is ever pending.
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
   * Stopping the timer cancels an overlay still pending from pause(), so a resume within 500 ms of
   * a pause does not end up greyed out.
   */
  private fun hideLoadingScreen() {
    timer.stop()
    timer.actionListeners.forEach {
      timer.removeActionListener(it)
    }
    overlayUI.isActive = false
    mainPanel.repaint()
  }

  fun stop() {
    timer.stop()
    overlayUI.isActive = false
    isStopped = true
    graphView.graph.y()
    graphView.g_4()
  }
  
  /**
   * Returns 1.0 when the content fits (|y| < |x|) or is under one unit, otherwise x / y. For x =
   * 800 and y = 2100 this is about 0.381.
   */
  private fun computeZoomRatio(x: Int, y: Double) = if(abs(y) < abs(x) || abs(y) < 1) 1.0 else x / y
  
  /**
   * The result is kept within [0.1, 1.0]. Before the first layout treeBounds is empty, so both
   * ratios are 1.0 and so is the result. A tree 20000 wide in an 800-wide view gives 0.038, raised
   * to 0.1.
   */
  private fun getMinZoomFactor(width: Int = graphView.width, height: Int = graphView.height): Double {
    return max(min(min(computeZoomRatio(width, treeBounds.width * 1.05),
                       computeZoomRatio(height, treeBounds.height * 1.05)), 1.0), 0.1)
  }

  fun resume(stacks: List<XExecutionStack>, activeThreadId: Long, root: StackTreeNode, forceKeepPosition: Boolean) {
    val currentTimeMillis = System.currentTimeMillis()
    // A resume within 2 seconds of the last pause counts as the same stop, so the user's position
    // and node order are kept.
    val keepPosition = forceKeepPosition || currentTimeMillis - lastPauseMillis < 2000L
    if (!keepPosition) {
      predefinedOrder.clear()
    }
    graph.y()
    val rootChildren = root.next.values.map { child ->
      createFrameNode(stacks, activeThreadId, child)
    }
    // An invisible root joins all top-level stacks into one tree for the layouter.
    val syntheticRoot = graph.createNode(InvisibleNodeRealizer())
    rootChildren.forEach { child ->
      graph.g(syntheticRoot, child, InvisibleEdgeRealizer())
    }
    layoutTreeForThread(activeThreadId, keepPosition)
    hideLoadingScreen()
    isStopped = false
  }

  private fun layoutTree(keepPosition: Boolean) {
    if(graph.g_6()) return
    // Every node built by one resume carries the same activeThreadId, so the first FrameRealizer
    // is enough.
    val firstFrameRealizer = graph.g_21().asSequence().mapNotNull { graph.g_49(it) as? FrameRealizer }.first()
    layoutTreeForThread(firstFrameRealizer.data.activeThreadId, keepPosition)
  }

  private fun layoutTreeForThread(activeThreadId: Long, keepPosition: Boolean) {
    if(graph.g_6()) return
    graphView.n(StackTreeLayouter(graph, predefinedOrder, collapseTree))
    var minX = Double.POSITIVE_INFINITY
    var minY = Double.POSITIVE_INFINITY
    var maxX = Double.NEGATIVE_INFINITY
    var maxY = Double.NEGATIVE_INFINITY
    graph.g_21().asSequence().forEach {
      val nodeRealizer = graph.g_49(it)
      // The synthetic root is left out so it cannot stretch the bounds used for zoom limits and
      // clamping.
      if (nodeRealizer is InvisibleNodeRealizer) {
         return@forEach
      }
      minX = min(minX, nodeRealizer.s())
      minY = min(minY, nodeRealizer.g_8())
      maxX = max(maxX, nodeRealizer.s() + nodeRealizer.n_6())
      maxY = max(maxY, nodeRealizer.g_8() + nodeRealizer.B())
    }
    treeBounds = Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY)
    
    // shifting the active frame and edges
    graph.g_21().asSequence().forEach {
      val frameNode = graph.g_49(it) as? FrameRealizer ?: return@forEach
      val activeStack = frameNode.data.stacks.asSequence().map { stack -> stack.threadId }.contains(activeThreadId)
      if (activeStack) {
        // This runs after treeBounds is computed, so the 2-pixel downward offset of the active
        // path is not part of the bounds.
        frameNode.y(frameNode.g_8() + 2 * JBUI.pixScale())
        val edges = it.B_4()
        edges.asSequence().map { (graph.g_39(it)) }.forEach { edge ->
          edge.n(edge.g_5().g_6(0.0, 2.0 * JBUI.pixScale()))  
        }
      }
    }
    when {
      !keepPosition -> {
        val activeFrame = zoomToActiveFrame()
        // Centring waits for the next setBounds, which happens after the layout has a size.
        graphView.activePoint = Point2D.Double(activeFrame.k_3(), activeFrame.y_3())
      }
      else -> {
        graphView.setBoundedViewPoint2D(treeBounds, graphView.n_11().x, graphView.n_11().y)
      }
    }
  }

  /**
   * Focuses the node marked isLastActiveNode, falling back to the first node in the graph.
   */
  private fun zoomToActiveFrame(): se {
    graphView.B(1.0)
    val activeFrameNode = graph.g_21().asSequence().map { graph.g_49(it) }.firstOrNull {
      (it as? FrameRealizer)?.data?.isLastActiveNode ?: false
    } ?: graph.g_49(graph.g_21().g_8()) //any first frame
    graphView.setBoundedViewPoint2D(treeBounds, activeFrameNode.k_3() - graphView.width / 2, activeFrameNode.y_3() - graphView.height / 2)
    return activeFrameNode
  }

  private var isStopped = true
  val graphView = UpdatableGraph2DView(graph, this)
  private val overlayUI = OverlayUI()
  /**
   * Its listener is replaced on every pause. The empty initial action does nothing.
   */
  private val timer = Timer(500) {}
  private var lastPauseMillis = 0L
  private var wideFrameHint: WideFrameHint? = null
  private var threadListHint: LightweightHint? = null

  private inner class WideFrameHint(val x: Double,
                                    val y: Double,
                                    attributedText: List<Pair<String, SimpleTextAttributes>>,
                                    isSelected: Boolean,
                                    minWidth: Int) {
    val component = SimpleColoredComponent().apply {
      background = if (isSelected) ITEM_SELECTED_COLOR else HOVERED_OVER_COLOR
      attributedText.forEach {
        append(it.first, it.second.derive(-1, if (isSelected) UIUtil.getTableSelectionForeground(true) else null, null, null))
      }
      preferredSize.setSize(max(minWidth, preferredSize.width), preferredSize.height)
      size = preferredSize
    }

    val worldBounds: Rectangle2D
      get() = Rectangle2D.Double(x, y, component.preferredSize.width.toDouble(), component.preferredSize.height.toDouble())
  }

  /**
   * Builds one node per run of frames shared by the same threads and recurses into the branches.
   * Every tree node below the root must have a non-null frame.
   */
  private fun createFrameNode(stacks: List<XExecutionStack>, activeThreadId: Long, stackTreeNode: StackTreeNode): E {
    val frames = arrayListOf(stackTreeNode.frame!!)
    var newRoot = stackTreeNode
    // A single child holding all of this node's stacks is merged into this node. For A→B→C all on
    // threads {1, 2}, with C branching, one node gets frames [A, B, C].
    while (newRoot.next.size == 1 && newRoot.next.values.first().stacks.containsAll(newRoot.stacks)) {
      newRoot = newRoot.next.values.first()
      frames.add(newRoot.frame!!)
    }
    val children = ArrayList<Long>()
    // Collects the thread ids of every branch below the merged run, duplicates included.
    newRoot.next.entries.forEach { children.addAll(it.value.stacks.map { it.threadId }) }
    // Frames are passed deepest first.
    val parent = graph.createNode(FrameRealizer(this, session, stacks, MultipleFramesNode(
      activeThreadId, stackTreeNode.stacks, children, frames.asReversed())))
    val parentRealizer = (graph.g_49(parent) as? FrameRealizer)
    if (parentRealizer != null) {
      val isActiveCurrent = parentRealizer.data.stacks.asSequence().map { it.threadId }.contains(activeThreadId)
      if (isActiveCurrent) {
        parentRealizer.renderer.label.foreground = ACTIVE_HEADER_TEXT_COLOR
        parentRealizer.renderer.panel.border = JBRoundedLineBorder(ACTIVE_FRAME_LINE_COLOR, 
                                                                   PARALLEL_STACKS_BACKGROUND_COLOR, 10f, 3f)
        parentRealizer.B(parentRealizer.renderer.width, parentRealizer.renderer.height)
      }
    }
    for (child in newRoot.next.values) {
      val child1 = createFrameNode(stacks, activeThreadId, child)
      val style = graph.g_48().g_6()
      val childRealizer = graph.g_49(child1)
      if (childRealizer is FrameRealizer) {
        val isActiveChild = childRealizer.data.stacks.asSequence().map { it.threadId }.contains(activeThreadId)
        if (isActiveChild) {
          style.g(ACTIVE_FRAME_LINE_COLOR)
          style.g(createLineStroke(3f))
        }
      }
      graph.g(parent, child1, style)
    }
    return parent
  }

  /**
   * The stroke width is multiplied by pixScale so lines keep their visual thickness on HiDPI
   * screens.
   */
  private fun createLineStroke(width: Float) = hM.g(width * JBUI.pixScale(), 0, 0, 1.45f, null, 0f)

  /**
   * Sloppy painting falls through to the full paint, so edges look the same at every zoom.
   */
  private class NoSloppyPolyLineEdgeRealizer: eL() {
    override fun paintSloppy(g1: Graphics2D?) {
      super.paint(g1)
    }

    // With r given, only three of its properties are carried over to the new instance.
    override fun createCopy(r: e8?): e8 {
      val nsper = NoSloppyPolyLineEdgeRealizer()
      if (r != null) {
        nsper.g(r.g_20())
        nsper.g(r.n_10())
        nsper.g(r.g_22())
      }
      return nsper
    }
  }

  private class InvisibleNodeRealizer : se() {
    /**
     * Returns the argument itself rather than a new instance.
     */
    override fun createCopy(r: se): se = r
    override fun paintNode(g: Graphics2D?) {}
    override fun paintSloppy(g: Graphics2D?) {}
  }

  private class InvisibleEdgeRealizer : eL() {
    override fun paint(g: Graphics2D?) {}
    override fun paintSloppy(g: Graphics2D?) {}
  }

  private fun invalidateWideFrameHint() {
    wideFrameHint?.let {
      graphView.n(it.worldBounds)
    }
  }

  internal fun clearWideFrameHint() {
    invalidateWideFrameHint()
    wideFrameHint = null
  }

  internal fun setWideFrameHintIndex(realizer: FrameRealizer, rowIndex: Int, isPressed: Boolean = false) {
    // An out-of-range row, or a row with no full-content provider, removes any shown hint.
    if (rowIndex < 0 || rowIndex >= realizer.data.frames.size) {
      clearWideFrameHint()
      return 
    }
    val table = realizer.renderer.table
    val frameText = (table.model as FrameTableModel).getRowFullContentProvider(rowIndex)?.content ?: run {
      clearWideFrameHint()
      return
    }
    val cellRect = table.getCellRect(rowIndex, 1, true)
    // The last row is shifted down by half a scaled pixel.
    val additionalOffset = if (rowIndex == realizer.data.frames.size - 1) JBUI.pixScale(0.5f).toDouble() else 0.0
    // World position = node origin + table origin + cell origin in column 1. The hint is at least
    // as wide as that column's maxWidth.
    wideFrameHint = WideFrameHint(
      realizer.s() + cellRect.x + table.x,
      realizer.g_8() + cellRect.y + table.y + additionalOffset,
      frameText, table.selectedRow == rowIndex || isPressed, table.columnModel.getColumn(1).maxWidth)
  }

  /**
   * While active, it dims the panel, shows a status message and swallows input.
   */
  private class OverlayUI : LayerUI<JComponent>() {
    var isActive: Boolean = false
      set(value) {
        field = value
        // Turning the overlay off also resets isLoading, so the next pause shows the pause message
        // and not the loading one.
        if (!value) {
          isLoading = false
        }
      }

    var isLoading: Boolean = false

    override fun eventDispatched(e: AWTEvent, l: JLayer<out JComponent>) {
      when {
        isActive -> (e as? InputEvent)?.let {
          // MOUSE_RELEASED passes through, so a press that began before the overlay appeared can
          // still end.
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
            // The background is filled at 70% opacity so the tree shows through, and then the text
            // is drawn fully opaque.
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

    private fun drawCenteredText(g: Graphics, component: JComponent, @NlsContexts.DetailedDescription text: String) {
      val metrics = g.fontMetrics
      val bounds = component.bounds
      val stringWidth = metrics.stringWidth(text)
      // Baseline = top + (height - fontHeight) / 2 + ascent. For height 300, font height 16 and
      // ascent 12, y = 142 + 12 = 154.
      g.drawString(text, bounds.x + (bounds.width - stringWidth) / 2,
                   (bounds.y + (bounds.height - metrics.height) / 2) + metrics.ascent)
    }
  }

  init {
    graphView.g(ZJ().also {
      it.k(true)
    })
    val em = EditMode(this, graphView)
    em.E(false)
    em.p(false)
    em.e(false)
    em.N(false)
    em.Z(false)
    em.S(false)
    em.j(false)
    em.P(false)
    em.X(false)
    em.q(false)
    em.C(false)
    graphView.E(true)
    graphView.g(_B(graphView).also {
      it.g(PARALLEL_STACKS_BACKGROUND_COLOR)
    })
    graph.g_48().g(ARROW_LINE_COLOR)
    graphView.n(em)
    em.activate(true)
    var rotationAccumulator = 0.0

    graphView.addMouseWheelListener {
      threadListHint?.hide()
      // Fractional wheel deltas add up. Each full step past 0.9 zooms by a factor of 1.1, outward
      // for positive rotation, so two 0.5 deltas give one step and leave 0.
      rotationAccumulator += it.preciseWheelRotation
      var newScale = graphView.n_9()
      while (rotationAccumulator > 0.9) {
        rotationAccumulator -= 1
        newScale /= 1.1
      }
      while (rotationAccumulator < -0.9) {
        rotationAccumulator += 1
        newScale *= 1.1
      }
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
    
    val moveRight = MoveAction(this, 1, 0)
    val moveLeft = MoveAction(this, -1, 0)
    val moveDown = MoveAction(this, 0, 1)
    val moveUp = MoveAction(this, 0, -1)
    
    // Each action gets a numpad shortcut and a main-keyboard shortcut.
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
    // The frames toolbar actions are added only in the old UI with the new layout registry flag
    // off.
    if (!ExperimentalUI.isNewUI() && !Registry.`is`("debugger.new.tool.window.layout")) {
      group.addAll(ActionManager.getInstance().getAction("XDebugger.Frames.TopToolbar"))
    }
    val toolbar = ActionManager.getInstance().createActionToolbar("toolbar", group, true)
    toolbar.targetComponent = getMainComponent()
    val actionPopupMenu = ActionManager.getInstance().createActionPopupMenu("ParallelStacksPopup", group)
    graphView.componentPopupMenu = actionPopupMenu.component
    mainPanel.addToCenter(graphView)
    mainPanel.addToTop(toolbar.component)
  }

  private val layer = JLayer<JComponent>(mainPanel, overlayUI).apply {
    // -1 enables every event type, so eventDispatched sees all input while the overlay is active.
    layerEventMask = -1L
  }
}
