// The host's part for the debugger's parallel-stacks view: a language debugger's view (a subclass of
// ParallelStacksDebugView) on a stand-in debug session suspended with three threads, shown in a window.
// The view's zoom actions are pressed from its toolbar, then the session resumes.
package example

import app.diagram.layout.Graph2DView
import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XSuspendContext
import com.intellij.xdebugger.impl.parallelStacks.FrameRealizer
import com.intellij.xdebugger.impl.parallelStacks.ParallelStacksDebugView
import java.awt.Component
import java.awt.Container
import java.awt.GraphicsEnvironment
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import javax.swing.JButton
import javax.swing.JFrame
import javax.swing.SwingUtilities

/** A frame of the stand-in program. Its place ("Pool.runTask:88") is what the frames of different threads share. */
class PlaceFrame(val place: String) : XStackFrame() {
  /**
   * Frames compare by place. worker-1 and worker-2 share "Pool.runTask:88" and "Thread.run:840",
   * so those frames are equal across threads.
   */
  override val equalityObject: Any
    get() = place

  override fun customizePresentation(component: SimpleColoredComponent) {
    component.append(place, SimpleTextAttributes.REGULAR_ATTRIBUTES)
  }
}

/** A thread of the stand-in program, with its frames from the top one down. */
class ThreadStack(name: String, val id: Long, vararg places: String) : XExecutionStack(name) {
  private val frames = places.map(::PlaceFrame)

  /**
   * Frames are given from firstFrameIndex on. An index past the end gives an empty list, and true
   * marks the list as the last one.
   */
  override fun computeStackFrames(firstFrameIndex: Int, container: XStackFrameContainer) =
    container.addStackFrames(frames.drop(firstFrameIndex), true)
}

/** The stand-in program, suspended; its first thread is the active one. */
class SuspendedProgram(val stacks: List<ThreadStack>) : XSuspendContext() {
  /**
   * null when the program has no threads.
   */
  override val activeExecutionStack: XExecutionStack?
    get() = stacks.firstOrNull()

  override fun computeExecutionStacks(container: XExecutionStackContainer) = container.addExecutionStack(stacks, true)
}

/** The view as a language debugger gives it: the thread id is the stand-in thread's own. */
class ThreadsView(session: XDebugSession, disposable: Disposable) : ParallelStacksDebugView(session, disposable) {
  /**
   * Every stack must be a ThreadStack; any other stack type throws ClassCastException.
   */
  override fun getThreadId(stack: XExecutionStack): Long = (stack as ThreadStack).id
}

/** The program of the example: two workers that share their lowest frames, and the main thread. */
fun threePausedThreads() = SuspendedProgram(listOf(
  ThreadStack("worker-1", 11, "Worker.compute:40", "Worker.run:21", "Pool.runTask:88", "Thread.run:840"),
  ThreadStack("worker-2", 12, "Queue.take:17", "Worker.run:19", "Pool.runTask:88", "Thread.run:840"),
  ThreadStack("main", 1, "Main.await:30", "Main.main:12")))

/**
 * A depth-first search in component order. A container is tested before its children, and the
 * first match wins.
 */
fun <T : Component> Container.find(type: Class<T>, test: (T) -> Boolean = { true }): T? {
  for (c in components) {
    if (type.isInstance(c) && test(type.cast(c))) return type.cast(c)
    (c as? Container)?.find(type, test)?.let { return it }
  }
  return null
}

/** The parallel-stacks view of a debug session that pauses with three threads and then resumes. */
internal fun parallelStacks() {
  println("\n== debugger parallel stacks (ParallelStacksDebugView)")
  // The view loads only while it is showing, so without a display there is nothing to examine.
  if (GraphicsEnvironment.isHeadless()) {
    println("skipped: the view loads only while it shows, and there is no display (run under xvfb-run -a)")
    return
  }
  val session = XDebugSession()
  val disposable = Disposable {}
  val view = ThreadsView(session, disposable)
  lateinit var window: JFrame
  SwingUtilities.invokeAndWait {
    // The window shows before the session pauses, so the view is already showing when the threads
    // arrive.
    window = JFrame("Parallel stacks").apply { contentPane.add(view.getMainComponent()); setSize(900, 560); isVisible = true }
  }
  session.positionReached(threePausedThreads())
  // Two round trips through the event thread, so work queued by the first round has also run.
  repeat(2) { SwingUtilities.invokeAndWait {} }
  val graphView = window.contentPane.find(Graph2DView::class.java)!!
  val graph = graphView.graph2D
  for (node in graph.nodeArray()) {
    // Only nodes with a FrameRealizer are frame nodes; other nodes of the graph are skipped.
    val realizer = graph.getRealizer(node) as? FrameRealizer ?: continue
    println("node at (%.0f, %.0f), threads %s: %s".format(realizer.x, realizer.y, realizer.data.stacks.map { it.threadId },
      realizer.data.frames.map { (it.frame as PlaceFrame).place }))
  }
  // Edges are kept by their source's realizer alone; their target is then cast to FrameRealizer as
  // well.
  println("edges: ${graph.edgeArray().filter { graph.getRealizer(it.source()) is FrameRealizer }.map { e ->
    listOf(e.source(), e.target()).map { (graph.getRealizer(it) as FrameRealizer).data.frames.first().let { f -> (f.frame as PlaceFrame).place } }.joinToString(" -> ")
  }}")
  for (action in listOf("Zoom In", "Zoom In", "Zoom Out", "Actual Size", "Fit Content")) {
    Thread.sleep(600) // the toolbar shows the actions' updates twice a second
    // Each toolbar button is found by its tooltip, which must equal the action's text exactly.
    SwingUtilities.invokeAndWait { window.contentPane.find(JButton::class.java) { it.toolTipText == action }!!.doClick() }
    println("$action: zoom %.3f".format(graphView.zoom))
  }
  val out = File(System.getProperty("java.io.tmpdir"))
  fun screenshot(name: String) = File(out, name).also { file ->
    SwingUtilities.invokeAndWait {
      // The screenshot has the content pane's size and is painted on the event thread.
      val image = BufferedImage(window.contentPane.width, window.contentPane.height, BufferedImage.TYPE_INT_RGB)
      window.contentPane.paint(image.graphics)
      ImageIO.write(image, "png", file)
    }
  }
  println("screenshot ${screenshot("parallel-stacks.png")}")
  session.resume()
  // The resumed state and its overlay are read 900 ms after resume.
  Thread.sleep(900)
  println("resumed: suspended ${session.isSuspended}; screenshot with the pause overlay ${screenshot("parallel-stacks-resumed.png")}")
  SwingUtilities.invokeAndWait { window.dispose() }
  // The disposable given to the view is disposed only after its window is gone.
  Disposer.dispose(disposable)
}
