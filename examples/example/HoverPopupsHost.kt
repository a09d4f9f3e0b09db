// The host's part for the diagram's hover popups: a GraphBuilderImpl over a library graph and view (as the host's
// builder factory makes it) in a window, with a presentation model that gives each node an HTML popup; the mouse
// rests on a node, then passes over another one onto empty paper.
package example

import com.intellij.openapi.graph.builder.GraphDataModel
import com.intellij.openapi.graph.builder.GraphPresentationModel
import com.intellij.openapi.graph.impl.GraphBase
import com.intellij.openapi.graph.impl.builder.GraphBuilderImpl
import com.intellij.openapi.graph.view.EdgeRealizer
import com.intellij.openapi.graph.view.Graph2D
import com.intellij.openapi.graph.view.Graph2DView
import com.intellij.openapi.graph.view.NodeRealizer
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopup
import java.awt.GraphicsEnvironment
import java.awt.event.MouseEvent
import java.nio.file.Files
import javax.swing.JEditorPane
import javax.swing.JFrame
import javax.swing.SwingUtilities

/** Modules and their dependencies; each module's popup tells its size. */
private class ModulesModel : GraphDataModel<String, String>() {
  /**
   * The keys are the nodes; mapOf keeps insertion order, so core comes before ui. The values feed
   * the popup text.
   */
  val sizes = mapOf("core" to 120, "ui" to 45)
  override fun getNodes(): Collection<String> = sizes.keys
  override fun getEdges(): Collection<String> = listOf("ui->core")
  override fun getSourceNode(edge: String) = edge.substringBefore("->")
  override fun getTargetNode(edge: String) = edge.substringAfter("->")
  override fun getNodeName(node: String) = node
  override fun getEdgeName(edge: String) = "needs"
}

/**
 * Keeps the model so that the popup text can read the sizes.
 */
private class ModulesPresentation(private val model: ModulesModel) : GraphPresentationModel<String, String>() {
  override fun getNodeRealizer(node: String) =
    GraphBase.wrap(app.diagram.layout.ShapeNodeRealizer().apply { setSize(80.0, 30.0) }, NodeRealizer::class.java) as NodeRealizer
  override fun getEdgeRealizer(edge: String) = GraphBase.wrap(app.diagram.layout.PolyLineEdgeRealizer(), EdgeRealizer::class.java) as EdgeRealizer
  /**
   * For core this gives "<html><b>core</b><br>120 classes</html>". A node missing from sizes would
   * read "null classes".
   */
  override fun getNodePopup(node: String) = "<html><b>$node</b><br>${model.sizes[node]} classes</html>"
  /**
   * Holds the last popup handed over; it is checked after the mouse leaves core.
   */
  var shown: JBPopup? = null
  /**
   * Records every node whose popup was shown, in order, repeats included.
   */
  val shownFor = mutableListOf<String>()
  override fun handleNodePopup(node: String, popup: JBPopup) {
    shown = popup
    shownFor.add(node)
    // Expects the popup's content to be a JEditorPane; the cast throws otherwise.
    val pane = popup.content as JEditorPane
    val text = pane.document.getText(0, pane.document.length).trim().replace("\n", " / ")
    // locationOnScreen is read only while the pane is showing, since AWT throws
    // IllegalComponentStateException for a component that is not on screen.
    val where = if (pane.isShowing) "on screen at ${pane.locationOnScreen.let { "(${it.x}, ${it.y})" }}" else "not on screen (no display)"
    // The time since the last dispatched move is the delay before the popup appeared.
    println("  popup of $node shown after ${System.currentTimeMillis() - lastMove} ms: '$text' (${pane.contentType}), $where")
  }
}

@Volatile private var lastMove = 0L

/** Hover popups through the builder view's GraphPopupMode and the project's GraphPopupManager. */
internal fun hoverPopups() {
  println("\n== diagram hover popups (GraphPopupMode, light service GraphPopupManager)")
  val model = ModulesModel()
  val libraryGraph = app.diagram.layout.Graph2D()
  val libraryView = app.diagram.layout.Graph2DView(libraryGraph)
  val presentation = ModulesPresentation(model)
  val builder = GraphBuilderImpl(Project(Files.createTempDirectory("hover")), GraphBase.wrap(libraryGraph, Graph2D::class.java) as Graph2D,
    GraphBase.wrap(libraryView, Graph2DView::class.java) as Graph2DView, model, presentation)
  // There is no frame without a display; the view then never shows, and popups report "not on
  // screen".
  val frame = if (GraphicsEnvironment.isHeadless()) null else JFrame("hover popups")
  // Moves to the centre of the node's realizer in view coordinates. With no node it moves to (390,
  // 290), near the lower-right corner of the 400 by 300 window and away from both nodes.
  fun move(node: String?) = SwingUtilities.invokeAndWait {
    val at = node?.let { builder.graph.getRealizer(builder.getNode(it)) }
    val x = at?.let { libraryView.toViewCoordX(it.x + it.width / 2) } ?: 390
    val y = at?.let { libraryView.toViewCoordY(it.y + it.height / 2) } ?: 290
    lastMove = System.currentTimeMillis()
    libraryView.dispatchEvent(MouseEvent(libraryView, MouseEvent.MOUSE_MOVED, lastMove, 0, x, y, 0, false))
    println("  mouse over ${node ?: "empty paper"} at ($x, $y)")
  }
  SwingUtilities.invokeAndWait {
    // No layout here: the two realizers are placed by hand, core spanning x 40 to 120 and ui
    // spanning 200 to 280, both at y 40, so empty paper lies between and below them.
    builder.updateGraph(false)
    builder.graph.getRealizer(builder.getNode("core")).apply { x = 40.0; y = 40.0 }
    builder.graph.getRealizer(builder.getNode("ui")).apply { x = 200.0; y = 40.0 }
    frame?.apply { contentPane.add(libraryView); setSize(400, 300); isVisible = true }
  }
  move("core")
  // The mouse rests on core for a second before leaving, so the popup's delay can pass.
  Thread.sleep(1000)
  move(null)
  println("  the popup of core is ${if (presentation.shown?.isVisible == true) "still open" else "closed"}")
  move("ui")
  // ui is left at once, before any delay has passed. The wait after it shows whether ui's popup
  // still turns up in shownFor.
  move(null)
  Thread.sleep(1000)
  println("  popups shown, after the mouse left ui before the delay: ${presentation.shownFor}")
  SwingUtilities.invokeAndWait { frame?.dispose() }
}
