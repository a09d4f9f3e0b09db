// The host's part for the diagram's export actions: a diagram of four classes is built as the host's builder factory
// builds it (a GraphBuilderImpl over a library graph and view, shown in the project's frame); the actions of the
// descriptor's diagram group are then invoked on it, the save dialog answered by the host.
package example

import com.intellij.notification.Notifications
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.fileChooser.FileChooserFactory
import com.intellij.openapi.graph.GraphDataKeys
import com.intellij.openapi.graph.builder.GraphDataModel
import com.intellij.openapi.graph.builder.GraphPresentationModel
import com.intellij.openapi.graph.impl.GraphBase
import com.intellij.openapi.graph.impl.builder.GraphBuilderImpl
import com.intellij.openapi.graph.layout.Layouter
import com.intellij.openapi.graph.services.GraphSelectionService
import com.intellij.openapi.graph.view.EdgeRealizer
import com.intellij.openapi.graph.view.Graph2D
import com.intellij.openapi.graph.view.Graph2DView
import com.intellij.openapi.graph.view.NodeLabel
import com.intellij.openapi.graph.view.NodeRealizer
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.WindowManager
import java.awt.Image
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.awt.datatransfer.DataFlavor
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Path
import javax.imageio.ImageIO
import javax.swing.JFrame
import javax.swing.SwingUtilities

/** The host's data model of the exported diagram: classes as nodes, "source->target" uses as edges. */
private class UsesModel : GraphDataModel<String, String>() {
  /**
   * Four node objects. Every edge string below splits into two of these names, so each edge joins
   * nodes that the model actually lists.
   */
  override fun getNodes(): Collection<String> = listOf("Main", "Parser", "Lexer", "Printer")
  /**
   * Main has two outgoing uses and Parser has one, so the four classes form a tree rooted at Main,
   * with Lexer and Printer as leaves.
   */
  override fun getEdges(): Collection<String> = listOf("Main->Parser", "Parser->Lexer", "Main->Printer")
  /**
   * Takes everything before the first "->", so "Main->Parser" gives "Main". A string without "->"
   * comes back whole, as both source and target.
   */
  override fun getSourceNode(edge: String) = edge.substringBefore("->")
  override fun getTargetNode(edge: String) = edge.substringAfter("->")
  /**
   * The name is the node string itself, and the presentation turns it into the node's only label.
   */
  override fun getNodeName(node: String) = node
  /**
   * Every edge gets the same name. Edges stay distinct because the edge objects are the full
   * "source->target" strings.
   */
  override fun getEdgeName(edge: String) = "uses"
}

/** Library realizers with the class name as label. */
private class UsesPresentation : GraphPresentationModel<String, String>() {
  /**
   * Makes a fresh library shape realizer of 80 by 30 on each call and wraps it into the API's
   * NodeRealizer type, so no two nodes share one realizer object.
   */
  override fun getNodeRealizer(node: String) =
    GraphBase.wrap(app.diagram.layout.ShapeNodeRealizer().apply { setSize(80.0, 30.0) }, NodeRealizer::class.java) as NodeRealizer
  override fun getEdgeRealizer(edge: String) = GraphBase.wrap(app.diagram.layout.PolyLineEdgeRealizer(), EdgeRealizer::class.java) as EdgeRealizer
  /**
   * Gives one label holding the name from getNodeName, wrapped the same way as the realizers.
   */
  override fun getNodeLabels(node: String, name: String) = arrayOf(GraphBase.wrap(app.diagram.layout.NodeLabel(name), NodeLabel::class.java) as NodeLabel)
}

/** [actions] are the descriptor's diagram group (id to action and its text); each is invoked on the diagram. */
fun diagramExport(base: Path, actions: Map<String, Pair<AnAction, String>>) {
  val project = Project(base)
  val presentation = UsesPresentation()
  // The layouter goes into the presentation's settings before the builder exists, so the first
  // update with layout below already has it.
  presentation.settings.currentLayouter = GraphBase.wrap(app.layout.routing.ClassicTreeLayouter(), Layouter::class.java) as Layouter
  // The builder gets the library graph and view through GraphBase.wrap. The frame, the node counts
  // and the coordinate conversions below use the library objects directly.
  val libraryGraph = app.diagram.layout.Graph2D()
  val libraryView = app.diagram.layout.Graph2DView(libraryGraph)
  val builder = GraphBuilderImpl(project, GraphBase.wrap(libraryGraph, Graph2D::class.java) as Graph2D,
                                 GraphBase.wrap(libraryView, Graph2DView::class.java) as Graph2DView, UsesModel(), presentation)
  val frame = JFrame("classes")
  // The frame and the diagram are built on the event thread. invokeAndWait blocks, so the world
  // rectangle read afterwards already reflects the update and the fit.
  SwingUtilities.invokeAndWait {
    frame.contentPane.add(libraryView)
    frame.setSize(500, 300)
    frame.isVisible = true
    // Registered as the project's frame, so code that asks the window manager for this project's
    // frame gets this window.
    WindowManager.getInstance().setFrame(project, frame)
    // true asks for a layout with this update, and fitContent then fits the laid-out diagram into
    // the view.
    builder.updateGraph(true)
    builder.fitContent(false)
  }
  // Read once, after the fit. The drag at the end is computed from this rectangle.
  val world = builder.view.worldRect
  println("diagram of ${libraryGraph.nodeCount()} classes and ${libraryGraph.edgeCount()} uses; world rect ${world.width} x ${world.height} at (${world.x}, ${world.y})")
  // Every notification the actions post is printed, so their messages show up in the output.
  Notifications.Bus.subscribe { println("  notification: $it") }

  fun perform(id: String) {
    // getValue throws NoSuchElementException when the descriptor's group has no action with this
    // id.
    val (action, text) = actions.getValue(id)
    // The event carries the descriptor's text and a data context holding only the builder under
    // GRAPH_BUILDER. The actions reach the diagram through that key.
    val event = AnActionEvent("DiagramToolbar", Presentation().also { it.text = text },
                              SimpleDataContext.getSimpleContext(GraphDataKeys.GRAPH_BUILDER, builder))
    SwingUtilities.invokeAndWait {
      // update decides enablement first. actionPerformed runs only if the presentation stayed
      // enabled, and both run on the event thread.
      action.update(event)
      println("$id (${action.javaClass.simpleName}), '$text': enabled ${event.presentation.isEnabled}")
      if (event.presentation.isEnabled) action.actionPerformed(event)
    }
  }
  fun clipboard(name: String): String {
    // Expects the clipboard to hold a BufferedImage. If it holds nothing or another image type,
    // the cast throws.
    val image = CopyPasteManager.getInstance().getContents<Image>(DataFlavor.imageFlavor) as BufferedImage
    val file = base.resolve(name).toFile()
    ImageIO.write(image, "png", file)
    return "clipboard holds an image of ${image.width} x ${image.height} (saved to $file)"
  }

  // Runs one export per name: "classes" typed without an extension, then "classes.svg". The check
  // below reads classes.png, so the first export is expected to come out as a PNG.
  for (name in listOf("classes", "classes.svg")) {
    // The answer is replaced before each perform, so the save dialog the action opens returns this
    // pass's file under base.
    FileChooserFactory.getInstance().setSaveAnswer { descriptor, offered ->
      println("  save dialog '${descriptor.title}' offers '$offered' (${descriptor.fileExtensions}); the user types '$name'")
      base.resolve(name).toFile()
    }
    perform("Graph.ExportToFile")
  }
  val png = base.resolve("classes.png").toFile()
  println("  ${png.name}: ${ImageIO.read(png).let { "${it.width} x ${it.height}" }} PNG")
  val svg = base.resolve("classes.svg").toFile().readText()
  // Needs an "<svg" tag, since the !! throws otherwise. Prints only the width and height
  // attributes of that root tag and counts the "<text" occurrences.
  println("  classes.svg: ${svg.length} chars, ${Regex("<svg[^>]*").find(svg)!!.value.let { s -> Regex("(width|height)=\"[^\"]*\"").findAll(s).joinToString { it.value } }}, ${Regex("<text").findAll(svg).count()} text elements")
  // From here on, every save dialog answers null, as if cancelled.
  FileChooserFactory.getInstance().setSaveAnswer { _, _ -> null }

  perform("Graph.CopyEntireDiagramToClipboard")
  println("  ${clipboard("clipboard-whole.png")}")
  // The selection copy is performed before the drag. The clipboard is read only after the drag has
  // been dispatched.
  perform("Graph.CopyDiagramSelectionToClipboard")
  SwingUtilities.invokeAndWait {
    // The drag runs from the world rectangle's top-left corner to its centre. For a world
    // rectangle at (0, 0) of 400 by 200, it spans 200 by 100 world units, the upper-left quarter,
    // converted to view pixels at the current zoom.
    val from = libraryView.toViewCoordX(world.x.toDouble()) to libraryView.toViewCoordY(world.y.toDouble())
    val to = libraryView.toViewCoordX(world.centerX) to libraryView.toViewCoordY(world.centerY)
    println("  the user drags from (${from.first}, ${from.second}) to (${to.first}, ${to.second}) in the view (zoom ${"%.2f".format(libraryView.zoom)}), the upper left quarter of the diagram")
    // Only a press with button 1 held and a release are dispatched, with no MOUSE_DRAGGED events
    // between them.
    libraryView.dispatchEvent(MouseEvent(libraryView, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, from.first, from.second, 1, false, MouseEvent.BUTTON1))
    libraryView.dispatchEvent(MouseEvent(libraryView, MouseEvent.MOUSE_RELEASED, 0, 0, to.first, to.second, 1, false, MouseEvent.BUTTON1))
  }
  println("  ${clipboard("clipboard-area.png")}; selection suppressed now: ${GraphSelectionService.getInstance().isSelectionSuppressedFor(builder)}")
  // The builder is disposed before the frame, both on the event thread.
  SwingUtilities.invokeAndWait { builder.dispose(); frame.dispose() }
}
