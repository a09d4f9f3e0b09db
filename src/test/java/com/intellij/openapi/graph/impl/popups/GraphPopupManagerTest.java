package com.intellij.openapi.graph.impl.popups;

import static org.junit.jupiter.api.Assertions.*;

import com.intellij.openapi.graph.builder.GraphDataModel;
import com.intellij.openapi.graph.builder.GraphPresentationModel;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.builder.GraphBuilderImpl;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import org.junit.jupiter.api.Test;

class GraphPopupManagerTest {

  /** Two nodes, a and b, and the edge a->b. */
  static final class Model extends GraphDataModel<String, String> {
    /**
     * Source and target ignore their argument, since there is only the one edge.
     */
    public Collection<String> getNodes() { return List.of("a", "b"); }
    public Collection<String> getEdges() { return List.of("a->b"); }
    public String getSourceNode(String edge) { return "a"; }
    public String getTargetNode(String edge) { return "b"; }
    public String getNodeName(String node) { return node; }
    public String getEdgeName(String edge) { return edge; }
  }

  /** Each node's popup is HTML naming it; the popups shown are kept as "node: text". */
  static final class Presentation extends GraphPresentationModel<String, String> {
    final List<String> shown = new ArrayList<>();

    /**
     * A fresh library realizer is made for each node and edge.
     */
    public NodeRealizer getNodeRealizer(String node) { return (NodeRealizer) GraphBase.wrap(new app.diagram.layout.ShapeNodeRealizer(), NodeRealizer.class); }
    public EdgeRealizer getEdgeRealizer(String edge) { return (EdgeRealizer) GraphBase.wrap(new app.diagram.layout.PolyLineEdgeRealizer(), EdgeRealizer.class); }
    public String getNodePopup(String node) { return "<html><b>node " + node + "</b></html>"; }

    public void handleNodePopup(String node, JBPopup popup) {
      try {
        // The popup content is cast to a JEditorPane. Its document text is the rendered text
        // without HTML tags, trimmed to "node a".
        Document document = ((JEditorPane) popup.getContent()).getDocument();
        shown.add(node + ": " + document.getText(0, document.getLength()).trim());
      }
      catch (Exception e) {
        // getText throws a checked exception, which is turned into an error here.
        throw new AssertionError(e);
      }
    }
  }

  private final Presentation presentation = new Presentation();
  private JComponent view;

  /** A builder over a library graph and view, as the host's builder factory makes it, with node a at (100, 100). */
  private void build() throws Exception {
    app.diagram.layout.Graph2D graph = new app.diagram.layout.Graph2D();
    GraphBuilderImpl<String, String> builder = new GraphBuilderImpl<>(
      new Project(Path.of(".")), (Graph2D) GraphBase.wrap(graph, Graph2D.class),
      (Graph2DView) GraphBase.wrap(new app.diagram.layout.Graph2DView(graph), Graph2DView.class), new Model(), presentation);
    // The graph is built and the nodes placed on the event thread. a at (100, 100) holds the hover
    // points used below, and b is moved to x 300, away from them.
    SwingUtilities.invokeAndWait(() -> {
      builder.updateGraph(false);
      NodeRealizer a = builder.getNodeRealizer(builder.getNode("a"));
      a.setX(100);
      a.setY(100);
      builder.getNodeRealizer(builder.getNode("b")).setX(300);
      view = builder.getView().getJComponent();
    });
  }

  private void moveTo(int x, int y) {
    // This is a plain move: no modifiers, no click count, no popup trigger.
    view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
  }

  /** The popups shown on the event thread, once one is shown or {@code waitMillis} have passed. */
  private List<String> shownWithin(long waitMillis) throws Exception {
    List<String> shown = new ArrayList<>();
    // Polls every 50 ms and copies the list on the event thread, where handleNodePopup adds to it.
    // It stops at the first popup or the deadline, and returns an empty list on timeout.
    for (long end = System.currentTimeMillis() + waitMillis; shown.isEmpty() && System.currentTimeMillis() < end; ) {
      Thread.sleep(50);
      SwingUtilities.invokeAndWait(() -> shown.addAll(presentation.shown));
    }
    return shown;
  }

  /** Hovering a node through the builder's popup mode shows its HTML popup once the mouse has rested. */
  @Test
  void hoveringANodeShowsItsPopupAfterTheDelay() throws Exception {
    build();
    SwingUtilities.invokeAndWait(() -> {
      moveTo(105, 105);
      moveTo(108, 106);
      // Nothing shows straight away, because the popup waits for the mouse to rest.
      assertEquals(List.of(), presentation.shown);
    });
    assertEquals(List.of("a: node a"), shownWithin(5000));
  }

  /** Moving off the node onto empty paper before the delay drops the pending popup. */
  @Test
  void movingOffBeforeTheDelayShowsNone() throws Exception {
    build();
    SwingUtilities.invokeAndWait(() -> {
      moveTo(105, 105);
      moveTo(600, 600);
    });
    // The full second is waited out, and the test passes only if no popup appeared in that window.
    assertEquals(List.of(), shownWithin(1000));
  }
}
