package com.intellij.xdebugger.impl.parallelStacks

import com.intellij.openapi.ui.popup.Balloon
import com.intellij.ui.HintHint
import com.intellij.ui.LightweightHint
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes

import app.reflect.E
import app.diagram.layout.BZ

import java.awt.Cursor
import java.awt.Point
import java.awt.event.MouseEvent
import java.awt.geom.Point2D

import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JTable
import javax.swing.SwingUtilities

internal class ParallelStacksViewEditModeClosure(private val stacksView: ParallelStacksView,
                                                 graphView: ParallelStacksView.UpdatableGraph2DView) : BZ(graphView) {
  private var lastMovedNode: E? = null
  private var lastClickedNode: E? = null
  private var lastLeftMouseDown: Point2D = Point2D.Double(0.0, 0.0)

  // Forwards a mouse event at graph coordinates (x, y) to the Swing component rendered inside the node under it.
  fun dispatchEvent(x: Double, y: Double, id: Int, button: Int = MouseEvent.NOBUTTON, clickCount: Int = 1, event: MouseEvent? = null) {
    // Null when the point lies over no node; that case clears both hints and stops below.
    val e = g_5().g_53(x, y).g_6()
    // Only on MOUSE_MOVED onto a different node: resets the row highlight of the node just left
    // and repaints it only if a row was actually highlighted.
    if (e != lastMovedNode && id == MouseEvent.MOUSE_MOVED) {
      stacksView.threadListHint?.hide()
      if (lastMovedNode != null) {
        val model = (g_5().g_49(lastMovedNode) as? FrameRealizer)?.renderer?.table?.model as? FrameTableModel
        if (model != null) {
          if (model.rowUnderMouseIndex != -1) {
            model.rowUnderMouseIndex = -1
            stacksView.graphView.repaintNode(stacksView.graph.g_49(lastMovedNode))
          }
        }
      }
      lastMovedNode = e
    }
    if (e == null) {
      stacksView.clearWideFrameHint()
      stacksView.threadListHint?.hide()
      return
    }
    // Selection is cleared in the previously pressed node only when a different node is pressed;
    // it stays set when no FrameRealizer is found for the old node.
    if (e != lastClickedNode && id == MouseEvent.MOUSE_PRESSED) {
      if (lastClickedNode != null) {
        (stacksView.graph.g_49(lastClickedNode) as? FrameRealizer)?.let {
          it.renderer.table.clearSelection()
          stacksView.graphView.repaintNode(it)
          lastClickedNode = e
        }
      }
      else {
        lastClickedNode = e
      }
    }
    val realizer = g_5().g_49(e)
    if (realizer is FrameRealizer) {
      // Converts graph coordinates to coordinates local to the node's renderer panel.
      val xx = (x - realizer.s()).toInt()
      val yy = (y - realizer.g_8()).toInt()
      // Returns when the point hits no JComponent, so no event is forwarded.
      val component = realizer.renderer.panel.findComponentAt(xx, yy) as? JComponent ?: return
      if (component !is JTable && id == MouseEvent.MOUSE_MOVED) {
        stacksView.clearWideFrameHint()
        (g_5().g_49(e) as? FrameRealizer)?.renderer?.table?.model.let {
          (it as? FrameTableModel)?.rowUnderMouseIndex = -1
        }
      }
      if (component.name != "Header" && id == MouseEvent.MOUSE_MOVED) {
        stacksView.threadListHint?.hide()
      }
      if (component.name == "Header" && id == MouseEvent.MOUSE_MOVED) {
        // The hint is rebuilt only when not already visible, which avoids recreating it on every
        // move inside the header.
        if (stacksView.threadListHint?.isVisible != true) {
          stacksView.threadListHint?.hide()
          val frameRealizer = stacksView.graph.g_49(e) as? FrameRealizer
          val stacks = frameRealizer?.data?.stacks
          // A node with one stack or none gets no thread list hint.
          if ((stacks?.size ?: 0) <= 1) {
            stacksView.threadListHint = null
          }
          else {
            val hint = LightweightHint(object : SimpleColoredComponent() {
              init {
                (stacksView.graph.g_49(e) as? FrameRealizer)?.let {
                  val infos = it.data.stacks
                  val size = infos.size
                  // Separator appended between entries, never after the last one.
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
            // Hint position is the header centre relative to the view point, scaled by zoom into
            // screen pixels.
            val xx1 = realizer.s() - stacksView.graphView.n_11().x
            val yy1 = realizer.g_8() - stacksView.graphView.n_11().y
            val point = Point(((xx1 + component.x + component.width / 2.0) * stacksView.graphView.n_9()).toInt(),
                          ((yy1 + component.y + component.height / 2.0) * stacksView.graphView.n_9()).toInt()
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
      // A real event is forwarded unchanged; otherwise a synthetic one is built with
      // component-local coordinates.
      if (event != null) component.dispatchEvent(event)
      else component.dispatchEvent(MouseEvent(stacksView.graphView, id, 1L, 0, xx1, yy1, clickCount, false, button))
      stacksView.graphView.repaintNode(realizer)
    }
  }


  fun dispatchEvent(event: MouseEvent) {
    val point = stacksView.graphView.n_11()
    // Screen coordinates divided by zoom plus the view point give graph coordinates; at zoom 2.0,
    // x 100 and view x 10 this is 60.
    dispatchEvent(event.getX() / stacksView.graphView.n_9() + point.x, event.getY() / stacksView.graphView.n_9() + point.y,
                  event.id, event = event)
  }

  override fun mousePressedLeft(x: Double, y: Double) {
    dispatchEvent(x, y, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1)
    // Stored as the drag anchor used by mouseDragged.
    lastLeftMouseDown = Point2D.Double(x, y)
    stacksView.graphView.setActivePoint(null)
  }

  override fun mouseDraggedRight(x: Double, y: Double) {
    // ignore
  }

  override fun mouseDragged(event: MouseEvent) {
    if (SwingUtilities.isLeftMouseButton(event)) {
      stacksView.graphView.cursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR)
      // Keeps the pressed graph point under the cursor: the screen offset is scaled by visible
      // graph width over component width.
      stacksView.graphView.setBoundedViewPoint2D(stacksView.treeBounds,
                                                 lastLeftMouseDown.x - event.x / stacksView.graphView.width.toDouble() * stacksView.graphView.n_10().getWidth(),
                                                 lastLeftMouseDown.y - event.y / stacksView.graphView.height.toDouble() * stacksView.graphView.n_10().getHeight())

      stacksView.graphView.g_4()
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
    // Runs the base handling first, then shows the popup at the release position for the right
    // button.
    super.mouseReleased(event)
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
    dispatchEvent(event)
  }
}
