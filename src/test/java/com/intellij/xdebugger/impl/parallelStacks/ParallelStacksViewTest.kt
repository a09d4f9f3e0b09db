/*
 * Tests the parallel stacks view, which merges paused threads' stack frames into one tree and
 * draws it as a graph. The helpers reproduce that path: merged collects each stack's frames into a
 * StackTreeNode, and shown reports the pause to the session, passes the stacks to view.resume, and
 * sizes and lays out the component. Nodes and places read back the frame realizers and the places
 * of their frames, and press clicks a toolbar button found by tooltip. The tests cover the
 * shared-frame tree and zoom steps, the overlay after a resume, sibling order by subtree weight,
 * and the empty-stacks text.
 */
package com.intellij.xdebugger.impl.parallelStacks

import com.intellij.openapi.Disposable
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import example.PlaceFrame
import example.SuspendedProgram
import example.ThreadStack
import example.ThreadsView
import example.find
import example.threePausedThreads
import java.awt.Component
import java.awt.Container
import java.awt.image.BufferedImage
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.SwingUtilities
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ParallelStacksViewTest {
  /** The stacks merged as ParallelStacksDebugView merges them once it has every thread's frames. */
  private fun merged(stacks: List<ThreadStack>): StackTreeNode = stacks.map { stack ->
    val frames = ArrayList<XStackFrame>()
    // Frames are asked for from index 0, and the list is read as soon as the call returns, so only
    // frames delivered during the call are used; errors are ignored.
    stack.computeStackFrames(0, object : XExecutionStack.XStackFrameContainer {
      override fun addStackFrames(stackFrames: List<XStackFrame>, last: Boolean) { frames.addAll(stackFrames) }
      override fun errorOccurred(errorMessage: String) {}
    })
    // The third FrameInfo argument is true only for the first frame of each stack.
    ThreadStackTrace(StackWithId(stack, stack.id), frames.mapIndexed { i, frame -> FrameInfo(frame, stack, i == 0) })
  }.toStackTreeNode()

  private fun layOut(c: Component) {
    // Calls doLayout down the whole tree so child bounds are set without a shown window.
    if (c is Container) { c.doLayout(); c.components.forEach(::layOut) }
  }

  /**
   * The view gets the first stack's id as the selected thread, or 0 when there are no stacks. A
   * view can be passed in again so that later pauses update the same view.
   */
  private fun shown(session: XDebugSession, program: SuspendedProgram, width: Int, height: Int, keepPosition: Boolean = false, view: ParallelStacksView = ParallelStacksView(session) {}): ParallelStacksView {
    session.positionReached(program)
    view.resume(program.stacks, program.stacks.firstOrNull()?.id ?: 0, merged(program.stacks), keepPosition)
    view.mainComponent.setSize(width, height)
    layOut(view.mainComponent)
    return view
  }

  /**
   * Graph nodes whose realizer is not a FrameRealizer are dropped.
   */
  private fun nodes(view: ParallelStacksView) = view.graphView.graph2D.nodeArray().mapNotNull { view.graphView.graph2D.getRealizer(it) as? FrameRealizer }

  private fun places(r: FrameRealizer) = r.data.frames.map { (it.frame as PlaceFrame).place }

  /**
   * Runs on the Swing event thread and fails with a null error when no button has that tooltip.
   */
  private fun press(view: ParallelStacksView, action: String) =
    SwingUtilities.invokeAndWait { (view.mainComponent as Container).find(JButton::class.java) { it.toolTipText == action }!!.doClick() }

  @Test
  fun threadsShareTheirLowestFramesInOneTreeAndTheZoomActionsZoom() {
    val view = shown(XDebugSession(), threePausedThreads(), 900, 560)
    // Keys each node by its first frame's place, which here gives four distinct keys.
    val byPlaces = nodes(view).associateBy { places(it).first() }
    assertEquals(setOf("Pool.runTask:88", "Worker.compute:40", "Queue.take:17", "Main.await:30"), byPlaces.keys)
    val shared = byPlaces.getValue("Pool.runTask:88")
    // The shared node holds both bottom frames, which the two threads 11 and 12 have in common.
    assertEquals(listOf("Pool.runTask:88", "Thread.run:840"), places(shared))
    assertEquals(listOf(11L, 12L), shared.data.stacks.map { it.threadId })
    val graph = view.graphView.graph2D
    // The branches are the nodes that edges from the shared node lead to.
    val branches = graph.edgeArray().filter { graph.getRealizer(it.source()) === shared }.map { graph.getRealizer(it.target()) as FrameRealizer }
    assertEquals(listOf("Worker.compute:40", "Queue.take:17"), branches.map { places(it).first() })
    // Screen y grows downward, so a branch ending above the shared node's top means the tree grows
    // upward from the frames threads share.
    branches.forEach { assertTrue(it.y + it.height < shared.y, "a branch stands above the frames it shares") }
    assertTrue(byPlaces.getValue("Worker.compute:40").data.isLastActiveNode)

    // Each zoom in multiplies by 1.3: 1.3, then 1.69, then 2.197 capped to 2.0. Zoom out divides
    // by 1.3, so 2.0 / 1.3 ≈ 1.538, and Actual Size returns to 1.0.
    val zooms = listOf("Zoom In", "Zoom In", "Zoom In", "Zoom Out", "Actual Size", "Zoom Out").map { press(view, it); view.graphView.zoom }
    // At most 2.0; zoom out stops at the zoom that shows the whole tree, here 1.0.
    assertEquals(listOf(1.3, 1.69, 2.0, 1.538, 1.0, 1.0), zooms.map { Math.round(it * 1000) / 1000.0 }, "zooms")
    // After shrinking the view to 200 by 150, fitting the same tree needs a zoom below 0.5.
    view.mainComponent.setSize(200, 150)
    layOut(view.mainComponent)
    press(view, "Fit Content")
    assertTrue(view.graphView.zoom < 0.5, "fit content shows the whole tree: ${view.graphView.zoom}")
  }

  @Test
  fun whenTheSessionResumesThePauseOverlayShows() {
    val session = XDebugSession()
    val view = ThreadsView(session, Disposable {})
    val component = view.getMainComponent()
    component.setSize(400, 300)
    layOut(component)
    fun darkPixels(): Int {
      val image = BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB)
      SwingUtilities.invokeAndWait { component.paint(image.graphics) }
      // Drops the alpha byte and counts pixels in rows below 40 whose packed RGB value is under
      // 0x404040.
      return (0 until 300).sumOf { y -> (0 until 400).count { x -> image.getRGB(x, y) and 0xFFFFFF < 0x404040 && y > 40 } }
    }
    assertEquals(0, darkPixels(), "no overlay text while suspended")
    session.positionReached(threePausedThreads())
    val resumed = System.currentTimeMillis()
    session.resume()
    // The view asks for a clear at the resume and dims half a second after it.
    val shown = (1..50).firstOrNull { Thread.sleep(100); darkPixels() > 0 }?.let { System.currentTimeMillis() - resumed }
    assertTrue(shown != null && shown >= 500, "the overlay's text shows half a second after the resume: $shown ms")
  }

  @Test
  fun siblingOrderFollowsSubtreeWeightUnlessThePositionIsKept() {
    // Thread a gets workerFrames frames of its own and b gets 4 − workerFrames, both over the
    // shared Main.run:1. Program(3) gives a 3 and b 1, so a is heavier; program(1) gives a 1 and b
    // 3.
    fun program(workerFrames: Int) = SuspendedProgram(listOf(
      ThreadStack("a", 1, *Array(workerFrames) { "A.f$it" }, "Main.run:1"),
      ThreadStack("b", 2, *Array(4 - workerFrames) { "B.f$it" }, "Main.run:1")))
    // Keeps the one-thread nodes, sorts them by x and reads their thread ids from left to right.
    fun leftToRight(view: ParallelStacksView) = nodes(view).filter { it.data.stacks.size == 1 }.sortedBy { it.x }.map { it.data.stacks.single().threadId }
    val session = XDebugSession()
    val view = shown(session, program(3), 900, 560)
    assertEquals(listOf(1L, 2L), leftToRight(view), "the heavier subtree first")
    // Here b is heavier, but keepPosition leaves the siblings where they were.
    shown(session, program(1), 900, 560, keepPosition = true, view = view)
    assertEquals(listOf(1L, 2L), leftToRight(view), "kept in place")
    shown(session, program(1), 900, 560, keepPosition = false, view = view)
    assertEquals(listOf(2L, 1L), leftToRight(view), "laid out anew")
  }

  @Test
  fun theNoStacksTextShowsWhileThePauseHasNoThreads() {
    // Paints only the graph's empty text onto a black image and counts pixels that are not black.
    fun textPixels(view: ParallelStacksView): Int {
      val image = BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB)
      view.graphView.getEmptyText().paint(view.graphView, image.graphics)
      return (0 until 300).sumOf { y -> (0 until 400).count { x -> image.getRGB(x, y) and 0xFFFFFF != 0 } }
    }
    val session = XDebugSession()
    // No stacks, so the selected thread id is 0.
    val view = shown(session, SuspendedProgram(emptyList()), 400, 300)
    assertTrue(textPixels(view) > 0, "no stacks: the text shows")
    shown(session, SuspendedProgram(threePausedThreads().stacks.take(2)), 400, 300, view = view)
    assertEquals(0, textPixels(view), "two stacks: no text")
  }
}
