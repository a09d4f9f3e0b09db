/*
 * Drives the diagram export actions against a three-node diagram built over the wrapped layout
 * library. The actions copy the whole diagram or a dragged area to the clipboard, write PNG and
 * SVG files, hide the area copy where it cannot work, and follow the save dialog's answer. Each
 * test first calls diagramEvent, which also sets the builder field the assertions read, then runs
 * actions through perform, which requires them to be enabled. Raster images are checked at twice
 * the world rectangle, SVG at world size, and the area copy by the selection suppression it holds
 * until the drag ends.
 */
package com.intellij.openapi.graph.builder.actions.export;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.intellij.notification.Notification;
import com.intellij.notification.Notifications;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.fileChooser.FileChooserFactory;
import com.intellij.openapi.graph.GraphDataKeys;
import com.intellij.openapi.graph.builder.GraphDataModel;
import com.intellij.openapi.graph.builder.GraphPresentationModel;
import com.intellij.openapi.graph.builder.components.BaseGraphStructureViewBuilder;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.builder.GraphBuilderImpl;
import com.intellij.openapi.graph.services.GraphSelectionService;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.ide.CopyPasteManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.WindowManager;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.IntStream;
import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportActionsTest {

  /** Three classes in a row of uses. */
  static final class Model extends GraphDataModel<String, String> {
    public Collection<String> getNodes() { return List.of("App", "Users", "Orders"); }
    /**
     * Edges are written "source->target", and splitting at the arrow yields the ends, so
     * "App->Users" runs from App to Users.
     */
    public Collection<String> getEdges() { return List.of("App->Users", "Users->Orders"); }
    public String getSourceNode(String edge) { return edge.split("->")[0]; }
    public String getTargetNode(String edge) { return edge.split("->")[1]; }
    public String getNodeName(String node) { return node; }
    public String getEdgeName(String edge) { return "uses"; }
  }

  static final class Classes extends GraphPresentationModel<String, String> {
    /**
     * Every node, edge and label is a library object wrapped as the API type the builder takes.
     */
    public NodeRealizer getNodeRealizer(String node) {
      return (NodeRealizer) GraphBase.wrap(new app.diagram.layout.ShapeNodeRealizer(), NodeRealizer.class);
    }
    public EdgeRealizer getEdgeRealizer(String edge) {
      return (EdgeRealizer) GraphBase.wrap(new app.diagram.layout.PolyLineEdgeRealizer(), EdgeRealizer.class);
    }
    public NodeLabel[] getNodeLabels(String node, String name) {
      return new NodeLabel[] {(NodeLabel) GraphBase.wrap(new app.diagram.layout.NodeLabel(name), NodeLabel.class)};
    }
  }

  /**
   * Shared by every builder this class makes and by the frame registered in the save dialog test.
   */
  private final Project project = new Project(Path.of("."));
  /**
   * Set by diagramEvent and empty until a test calls it.
   */
  private GraphBuilderImpl<String, String> builder;

  /** The builder as the host's builder factory makes it, updated once; the event of an action invoked on its diagram. */
  private AnActionEvent diagramEvent() throws Exception {
    app.diagram.layout.Graph2D graph = new app.diagram.layout.Graph2D();
    builder = new GraphBuilderImpl<>(project, (Graph2D) GraphBase.wrap(graph, Graph2D.class),
                                     (Graph2DView) GraphBase.wrap(new app.diagram.layout.Graph2DView(graph), Graph2DView.class),
                                     new Model(), new Classes());
    // The graph is filled on the Swing thread before any action sees it.
    SwingUtilities.invokeAndWait(() -> builder.updateGraph(true));
    // The context holds the builder and nothing else.
    return new AnActionEvent("Diagram", new Presentation(), SimpleDataContext.getSimpleContext(GraphDataKeys.GRAPH_BUILDER, builder));
  }

  private static void perform(AnAction action, AnActionEvent e) throws Exception {
    // update must leave the action enabled before actionPerformed runs. A failure inside comes
    // back from invokeAndWait as an exception.
    SwingUtilities.invokeAndWait(() -> {
      action.update(e);
      assertTrue(e.getPresentation().isEnabled());
      action.actionPerformed(e);
    });
  }

  private static BufferedImage clipboardImage() {
    // Casts whatever image the clipboard holds, so a copy must have left a BufferedImage there.
    return (BufferedImage) CopyPasteManager.getInstance().<Image>getContents(DataFlavor.imageFlavor);
  }

  /** The whole diagram and an area the user drags out go to the clipboard, the diagram to PNG and SVG files; each image is twice the world size (SVG: world size). */
  @Test
  void diagramIsExportedAndCopiedAsImages(@TempDir Path dir) throws Exception {
    AnActionEvent e = diagramEvent();
    // The world rectangle of the current view, from which every expected size is derived.
    Rectangle world = builder.getGraph().getCurrentView().getWorldRect();
    assertTrue(world.width > 0 && world.height > 0);

    perform(new CopyEntireDiagramToClipboardAction(), e);
    BufferedImage whole = clipboardImage();
    // The whole copy is doubled: a 300 by 200 world gives a 600 by 400 image.
    assertEquals(2 * world.width, whole.getWidth());
    assertEquals(2 * world.height, whole.getHeight());
    // Walks each pixel by a linear index, with x = i % width and y = i / width (i = 23 at width 10
    // is (3, 2)). It passes once any pixel differs from the top-left one.
    assertTrue(IntStream.range(0, whole.getWidth() * whole.getHeight())
                 .anyMatch(i -> whole.getRGB(i % whole.getWidth(), i / whole.getWidth()) != whole.getRGB(0, 0)), "the diagram is drawn");

    // Collects the notifications published while the area copy runs. The finally block
    // unsubscribes the listener so later posts reach no stale list.
    List<Notification> shown = new ArrayList<>();
    Notifications listener = shown::add;
    Notifications.Bus.subscribe(listener);
    try {
      perform(new CopyDiagramSelectionToClipboardAction(), e);
      // After the action, selection stays suppressed for this builder until the drag ends.
      assertTrue(GraphSelectionService.getInstance().isSelectionSuppressedFor(builder));
      Graph2DView view = builder.getView();
      JComponent canvas = view.getJComponent();
      SwingUtilities.invokeAndWait(() -> {
        // Zoom 1 and a view point at the world's corner make view pixels equal world units from
        // that corner, so the drag's size is known in world units.
        view.setZoom(1);
        view.setViewPoint2D(world.x, world.y);
        // the user drags out a 20 x 10 area from the world's corner
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 0, 0, 1, false, MouseEvent.BUTTON1));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, 20, 10, 1, false, MouseEvent.BUTTON1));
      });
      // The 20 by 10 drag, doubled like the whole copy, gives 40 by 20.
      assertEquals(40, clipboardImage().getWidth());
      assertEquals(20, clipboardImage().getHeight());
      // Ending the drag lifts the suppression.
      assertFalse(GraphSelectionService.getInstance().isSelectionSuppressedFor(builder));
      // Exactly two notifications arrive during the area copy.
      assertEquals(2, shown.size());
    }
    finally {
      Notifications.Bus.unsubscribe(listener);
    }

    File png = dir.resolve("diagram.png").toFile();
    File svg = dir.resolve("diagram.svg").toFile();
    SwingUtilities.invokeAndWait(() -> {
      // Both files go through the same static export on the Swing thread, and only the file name
      // differs, so its extension picks the format.
      ExportToFileAction.exportToFile(builder, "Export", png);
      ExportToFileAction.exportToFile(builder, "Export", svg);
    });
    BufferedImage read = ImageIO.read(png);
    assertEquals(2 * world.width, read.getWidth());
    assertEquals(2 * world.height, read.getHeight());
    String text = Files.readString(svg.toPath());
    // The SVG holds the world size itself, not doubled; the text serves as the failure message.
    assertTrue(text.contains("width=\"" + world.width + "\"") && text.contains("height=\"" + world.height + "\""), text);
    // Export must leave the builder's own view as the graph's current view.
    assertEquals(builder.getView(), builder.getGraph().getCurrentView());
  }

  /** A copy of an area too large for an image fails, and the diagram selects again. */
  @Test
  void aFailedAreaCopyGivesTheSelectionBack() throws Exception {
    AnActionEvent e = diagramEvent();
    perform(new CopyDiagramSelectionToClipboardAction(), e);
    JComponent canvas = builder.getView().getJComponent();
    // An exception thrown on the Swing thread reaches this thread wrapped in
    // InvocationTargetException by invokeAndWait.
    assertThrows(InvocationTargetException.class, () -> SwingUtilities.invokeAndWait(() -> {
      builder.getView().setZoom(1);
      canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 0, 0, 1, false, MouseEvent.BUTTON1));
      // A 30000 by 30000 drag at zoom 1 would give a 60000 by 60000 image at the doubled scale,
      // 3.6 billion pixels, beyond what an int can count.
      canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, 30000, 30000, 1, false, MouseEvent.BUTTON1));
    }));
    // The suppression is lifted even after the failure.
    assertFalse(GraphSelectionService.getInstance().isSelectionSuppressedFor(builder));
  }

  /** The area copy is hidden, not only disabled, where there is no builder and for a structure view's local builder. */
  @Test
  void areaCopyIsHiddenWithoutAFullDiagram() throws Exception {
    AnAction action = new CopyDiagramSelectionToClipboardAction();
    // No data context, so no builder at all.
    AnActionEvent none = new AnActionEvent("Diagram", new Presentation());
    action.update(none);
    assertFalse(none.getPresentation().isVisible());
    AnActionEvent e = diagramEvent();
    // Marks the builder as a structure view's local one, and with that flag the action hides even
    // though a builder is present.
    builder.putUserData(BaseGraphStructureViewBuilder.LOCAL_VIEW_BUILDER, true);
    action.update(e);
    assertFalse(e.getPresentation().isVisible());
  }

  /** The save dialog's answer: cancelling writes nothing; an extension outside the list gets ".png" added. The save dialog needs the project's frame, so a display. */
  @Test
  void exportWritesWhereTheSaveDialogAnswers(@TempDir Path dir) throws Exception {
    // Skipped without a display, since the save dialog needs a frame.
    assumeFalse(GraphicsEnvironment.isHeadless());
    AnActionEvent e = diagramEvent();
    JFrame frame = new JFrame();
    // Registers the frame as the project's, which the dialog needs.
    WindowManager.getInstance().setFrame(project, frame);
    try {
      perform(new ExportToFileAction(), e);
      // No answer has been set yet, and the export must write nothing, as for a cancelled dialog.
      assertEquals(0, dir.toFile().list().length);
      // Answers with chart.txt, an extension outside the list.
      FileChooserFactory.getInstance().setSaveAnswer((descriptor, name) -> dir.resolve("chart.txt").toFile());
      perform(new ExportToFileAction(), e);
      // ".png" is appended after ".txt" rather than replacing it.
      assertNotNull(ImageIO.read(dir.resolve("chart.txt.png").toFile()));
    }
    finally {
      // Resets the answer to null and frees the frame, so no other test sees this answer or
      // window.
      FileChooserFactory.getInstance().setSaveAnswer((descriptor, name) -> null);
      frame.dispose();
    }
  }
}
