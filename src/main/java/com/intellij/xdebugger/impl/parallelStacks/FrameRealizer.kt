package com.intellij.xdebugger.impl.parallelStacks

import app.diagram.layout.NodeRealizer
import com.intellij.ui.SimpleColoredComponent
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XExecutionStack
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Container
import java.awt.Graphics2D
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTable
import javax.swing.SwingConstants
import javax.swing.SwingUtilities
import javax.swing.border.EmptyBorder
import javax.swing.table.TableCellRenderer

/**
 * A node of the parallel-stacks tree: a header (the thread, or the number of threads) over a table
 * of the node's frames. The node is painted by painting its Swing panel at the node's place; the
 * view hands the panel's components the mouse events over the node, so the rows light up under the
 * mouse, a press selects a frame and shows it in the debugger, and a cut row shows its full text.
 */
class FrameRealizer(private val view: ParallelStacksView,
                    private val session: XDebugSession,
                    private val stacks: List<XExecutionStack>,
                    val data: MultipleFramesNode) : NodeRealizer() {
  /**
   * Declared before init, which reads the renderer's size.
   */
  val renderer = Renderer()

  init {
    // The node starts at the panel's preferred size; updateUI refits it later.
    setSize(renderer.width, renderer.height)
  }

  inner class Renderer {
    val label = JLabel(headerText()).apply {
      name = "Header"
      foreground = NODE_HEADER_TEXT_COLOR
      border = EmptyBorder(2, 6, 2, 6)
    }
    val table = JTable(FrameTableModel(data.frames)).apply {
      gridColor = TABLE_GRID_COLOR
      background = NODE_BACKGROUND_COLOR
      setShowVerticalLines(false)
      rowHeight = 20
      val cells = CellRenderer()
      // Column 0 is fixed at 16 pixels, just for the top-frame mark.
      columnModel.getColumn(0).apply { cellRenderer = cells; minWidth = 16; maxWidth = 16; preferredWidth = 16 }
      // Column 1 is as wide as the widest frame text, e.g. 120 and 180 pixel texts give 180. It is
      // 0 when there are no frames.
      val textWidth = (0 until rowCount).maxOfOrNull { (model as FrameTableModel).shownText(it).let(cells::textWidth) } ?: 0
      columnModel.getColumn(1).apply { cellRenderer = cells; minWidth = textWidth; maxWidth = textWidth; preferredWidth = textWidth }
      // Without auto resize the fixed column widths hold, and the table's preferred width is their
      // sum.
      autoResizeMode = JTable.AUTO_RESIZE_OFF
      addMouseMotionListener(object : MouseAdapter() {
        override fun mouseMoved(e: MouseEvent) {
          // rowAtPoint gives -1 off the rows, which lights no row and is passed on as is.
          val row = rowAtPoint(e.point)
          (model as FrameTableModel).rowUnderMouseIndex = row
          view.setWideFrameHintIndex(this@FrameRealizer, row)
        }
      })
      addMouseListener(object : MouseAdapter() {
        override fun mousePressed(e: MouseEvent) {
          val row = rowAtPoint(e.point)
          // Presses outside any row are ignored, so -1 never indexes the frames.
          if (row < 0) return
          setRowSelectionInterval(row, row)
          view.setWideFrameHintIndex(this@FrameRealizer, row, true)
          // Table rows follow data.frames, so the row index picks the frame directly.
          view.frameRefresher(data.frames[row].frame)
        }
      })
    }
    val panel = JPanel(BorderLayout()).apply {
      background = NODE_BACKGROUND_COLOR
      border = JBRoundedLineBorder(COMMON_FRAME_LINE_COLOR, PARALLEL_STACKS_BACKGROUND_COLOR, 10f, 1f)
      add(label, BorderLayout.NORTH)
      add(table, BorderLayout.CENTER)
    }

    /**
     * Read on every call, so after updateUI these report the new preferred size.
     */
    val width: Double
      get() = panel.preferredSize.width.toDouble()

    val height: Double
      get() = panel.preferredSize.height.toDouble()
  }

  /**
   * One stack shows its thread name; more show how many threads share the node.
   */
  private fun headerText(): String =
    if (data.stacks.size == 1) data.stacks[0].stack.displayName
    else XDebuggerParallelStacksBundle.message("label.threads", data.stacks.size)

  /**
   * The copy shares the view, session, stacks and data but builds its own renderer and panel.
   */
  override fun createCopy(): NodeRealizer = FrameRealizer(view, session, stacks, data)

  /** Takes the look and feel anew and fits the node to its panel again. */
  fun updateUI() {
    SwingUtilities.updateComponentTreeUI(renderer.panel)
    setSize(renderer.width, renderer.height)
  }

  override fun paintNode(g: Graphics2D) {
    val panel = renderer.panel
    // The panel is never shown in a window, so it is sized to the node and laid out by hand before
    // every paint.
    panel.setSize(width.toInt(), height.toInt())
    layOut(panel)
    // A copy of the graphics keeps the translation from leaking to the caller; it is disposed even
    // when painting throws.
    val g2 = g.create() as Graphics2D
    try {
      // Moves the origin to the node's world position, so the panel paints at (0, 0) of its own
      // space.
      g2.translate(x, y)
      panel.paint(g2)
    }
    finally {
      g2.dispose()
    }
  }

  private fun layOut(c: Component) {
    // Double buffering is turned off so painting goes straight into the graphics handed in.
    if (c is JComponent) c.isDoubleBuffered = false
    if (c is Container) {
      c.doLayout()
      // Parents are laid out before their children, whose sizes the parent layout sets.
      c.components.forEach(::layOut)
    }
  }

  /** Column 0: a mark at the threads' top frames; column 1: the frame's text, lit when selected or under the mouse. */
  private inner class CellRenderer : TableCellRenderer {
    private val mark = JLabel("\u25B8", SwingConstants.CENTER)
    private val text = SimpleColoredComponent()

    /**
     * The component is shared by every cell, so it is cleared before the fragments are measured.
     */
    fun textWidth(fragments: List<Pair<String, com.intellij.ui.SimpleTextAttributes>>): Int {
      text.clear()
      fragments.forEach { text.append(it.first, it.second) }
      return text.preferredSize.width
    }

    override fun getTableCellRendererComponent(table: JTable, value: Any?, isSelected: Boolean, hasFocus: Boolean, row: Int, column: Int): Component {
      val background = when {
        isSelected -> ITEM_SELECTED_COLOR
        // rowUnderMouseIndex is -1 off the rows, which matches no row.
        row == (table.model as FrameTableModel).rowUnderMouseIndex -> HOVERED_OVER_COLOR
        else -> NODE_BACKGROUND_COLOR
      }
      if (column == 0) {
        // Only a value of exactly true shows the mark; false or null leaves the cell blank.
        mark.text = if (value == true) "\u25B8" else ""
        mark.foreground = ACTIVE_HEADER_TEXT_COLOR
        mark.isOpaque = true
        mark.background = background
        return mark
      }
      @Suppress("UNCHECKED_CAST")
      textWidth(value as List<Pair<String, com.intellij.ui.SimpleTextAttributes>>)
      text.isOpaque = true
      text.background = background
      return text
    }
  }
}
