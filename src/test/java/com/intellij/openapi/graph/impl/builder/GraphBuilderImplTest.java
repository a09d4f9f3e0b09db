/*
 * Checks the graph builder's core work: it builds nodes, edges, labels and group nodes from a data
 * model and updates them in place when the model changes. It also covers zoom and fit, relayout on
 * request, disposal and zoom events. Each builder wraps a fresh library graph and view, and graph
 * work runs through onEdt on the Swing thread. The model's lists are mutable, so a test can change
 * them between updates.
 */
package com.intellij.openapi.graph.impl.builder;

import static org.junit.jupiter.api.Assertions.*;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphDataModel;
import com.intellij.openapi.graph.builder.GraphPresentationModel;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.EdgeLabel;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;
import com.intellij.openapi.project.Project;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class GraphBuilderImplTest {

  /** A group of the model; it gives its own realizer. */
  record Group(String getGroupName) implements NodeGroupDescriptor {
    public NodeGroupDescriptor getParent() { return null; }

    /**
     * Hands the builder a wrapped library group node as its realizer instead of the default one.
     */
    public GroupNodeRealizer createGroupNodeRealizer() { return api(new app.graph.hierarchy.GroupNode(), GroupNodeRealizer.class); }
  }

  /** Nodes are names, edges "source->target"; b and c are in the group "pkg". */
  static final class Model extends GraphDataModel<String, String> {
    /**
     * Mutable lists that a test edits before updating again.
     */
    final List<String> nodes = new ArrayList<>(List.of("a", "b", "c"));
    final List<String> edges = new ArrayList<>(List.of("a->b", "b->c"));
    final Group group = new Group("pkg");

    public Collection<String> getNodes() { return nodes; }
    public Collection<String> getEdges() { return edges; }
    public String getSourceNode(String edge) { return edge.split("->")[0]; }
    public String getTargetNode(String edge) { return edge.split("->")[1]; }
    public String getNodeName(String node) { return node; }
    public String getEdgeName(String edge) { return "uses"; }
    /**
     * a and the group object itself get no group, and any other object, b and c here, is put in
     * pkg.
     */
    public NodeGroupDescriptor getGroup(Object node) { return node.equals("a") || node == group ? null : group; }
    public Collection<NodeGroupDescriptor> getGroupNodes() { return List.of(group); }
  }

  /** Library realizers and labels; each node has a tooltip and a group of popup actions asked for by node. */
  static final class Presentation extends GraphPresentationModel<String, String> {
    /**
     * Records each node whose popup action group is asked for, in the order asked, while the group
     * returned is still the inherited one.
     */
    final List<String> popupsAskedFor = new ArrayList<>();

    public NodeRealizer getNodeRealizer(String node) { return api(new app.diagram.layout.ShapeNodeRealizer(), NodeRealizer.class); }
    public EdgeRealizer getEdgeRealizer(String edge) { return api(new app.diagram.layout.PolyLineEdgeRealizer(), EdgeRealizer.class); }
    public NodeLabel[] getNodeLabels(String node, String name) { return new NodeLabel[] {api(new app.diagram.layout.NodeLabel(name), NodeLabel.class)}; }
    public EdgeLabel[] getEdgeLabels(String edge, String name) { return new EdgeLabel[] {api(new app.diagram.layout.EdgeLabel(name), EdgeLabel.class)}; }
    public String getNodeTooltip(String node) { return "node " + node; }
    public com.intellij.openapi.actionSystem.DefaultActionGroup getNodeActionGroup(String node) {
      popupsAskedFor.add(node);
      return super.getNodeActionGroup(node);
    }
  }

  @SuppressWarnings("unchecked")
  static <T> T api(Object libraryObject, Class<T> type) {
    // Unchecked cast of the wrapped library object, so a wrong type fails only where the value is
    // used.
    return (T) GraphBase.wrap(libraryObject, type);
  }

  /** A builder as the host's builder factory makes it: over a library graph and its view. */
  static GraphBuilderImpl<String, String> builder(Model model, Presentation presentation) {
    app.diagram.layout.Graph2D graph = new app.diagram.layout.Graph2D();
    return new GraphBuilderImpl<>(new Project(Path.of(".")), api(graph, Graph2D.class),
                                  api(new app.diagram.layout.Graph2DView(graph), Graph2DView.class), model, presentation);
  }

  static void onEdt(Runnable r) throws Exception {
    // An assertion failure inside r comes back from invokeAndWait as InvocationTargetException and
    // fails the test.
    SwingUtilities.invokeAndWait(r);
  }

  private static String label(NodeRealizer realizer) {
    // Null for a realizer without labels, otherwise the first label's text.
    return realizer.labelCount() == 0 ? null : realizer.getLabel(0).getText();
  }

  /** The model goes into the graph with the presentation's realizers; a second update changes only what the model changed; zoom and fit. */
  @Test
  void updatesBuildTheDiagramFromTheModel() throws Exception {
    Model model = new Model();
    GraphBuilderImpl<String, String> builder = builder(model, new Presentation());
    Graph2D graph = builder.getGraph();
    onEdt(() -> {
      builder.updateGraph(false);
      // Three model nodes plus the group node make four.
      assertEquals(4, graph.nodeCount());
      assertEquals(2, graph.getEdgeArray().length);
      Node a = builder.getNode("a");
      assertEquals("a", label(graph.getRealizer(a)));
      // The edge label comes from getEdgeName, which gives "uses" for every edge.
      assertEquals("uses", builder.getEdgeRealizer(builder.getEdge("a->b")).getLabel(0).getText());
      Node group = builder.getGroupNode(model.group);
      assertNotNull(group);
      assertTrue(builder.getHierarchyManager().isGroupNode(group));
      assertEquals(group, builder.getHierarchyManager().getParentNode(builder.getNode("b")));
      // Kept to check that the second update reuses this edge.
      Edge ab = builder.getEdge("a->b");

      // Dropping c and its edge and adding a reverse edge means the update must remove one node
      // and one edge and add one edge.
      model.nodes.remove("c");
      model.edges.remove("b->c");
      model.edges.add("b->a");
      builder.updateGraph(false);
      // a, b and the group remain, and a->b plus the new b->a make two edges.
      assertEquals(3, graph.nodeCount());
      assertEquals(2, graph.getEdgeArray().length);
      assertNull(builder.getNode("c"));
      // Unchanged elements keep their identity across updates.
      assertEquals(a, builder.getNode("a"));
      assertEquals(ab, builder.getEdge("a->b"));
      assertEquals(builder.getNode("a"), builder.getEdge("b->a").target());

      builder.setZoom(2.5);
      assertEquals(2.5, builder.getZoom());
      builder.fitContent(false);
      // Fitting the content must move the zoom from 2.5 to at most 1.
      assertTrue(builder.getZoom() <= 1);
    });
  }

  /** A reload asked for with a layouter of its own lays out with that layouter. */
  @Test
  void aReloadLaysOutWithTheLayouterAskedFor() throws Exception {
    GraphBuilderImpl<String, String> builder = builder(new Model(), new Presentation());
    List<Integer> laidOut = new ArrayList<>();
    // A library layouter that records the node count of each graph it lays out and moves nothing.
    layout.Layouter2 layouter = new layout.Layouter2() {
      public boolean canLayout(layout.Graph2 graph) { return true; }
      public void doLayout(layout.Graph2 graph) { laidOut.add(graph.nodeCount()); }
    };
    // The requested layouter, wrapped as the API type, is used for this reload.
    onEdt(() -> builder.queryGraphUpdate().withDataReload().withRelayout(api(layouter, Layouter.class)).run());
    // One layout run over the reloaded graph of four nodes, three plus the group.
    assertEquals(List.of(4), laidOut);
  }

  /** Disposing empties the graph and drops its listeners; the project is refused afterwards, and a second dispose does nothing. */
  @Test
  void disposeEmptiesTheGraphAndRefusesTheProject() throws Exception {
    GraphBuilderImpl<String, String> builder = builder(new Model(), new Presentation());
    onEdt(() -> builder.updateGraph(false));
    // Unwraps to the library graph to read its listeners directly.
    app.diagram.layout.Graph2D graph = (app.diagram.layout.Graph2D) GraphBase.unwrap(builder.getGraph(), Object.class);
    // A selection listener added from outside must be dropped as well.
    graph.addSelectionListener(event -> {});
    builder.dispose();
    assertEquals(0, graph.nodeCount());
    assertFalse(graph.getSelectionListeners().hasNext());
    assertFalse(graph.getGraphListeners().hasNext());
    // getProject fails with CancellationException once the builder is disposed.
    assertThrows(java.util.concurrent.CancellationException.class, builder::getProject);
    // A second dispose must not throw.
    builder.dispose();
  }

  /** Zoom is clamped to 20; listeners hear before and after a zoom, and nothing when events are off. */
  @Test
  void zoomIsClampedAndAnnouncedUnlessEventsAreOff() throws Exception {
    GraphBuilderImpl<String, String> builder = builder(new Model(), new Presentation());
    List<String> heard = new ArrayList<>();
    builder.addGraphBuilderListener(new com.intellij.openapi.graph.builder.event.GraphBuilderListener() {
      public void beforeActionPerformed(com.intellij.openapi.graph.builder.GraphBuilder<?, ?> b, com.intellij.openapi.graph.builder.event.GraphBuilderEvent e) { heard.add("before " + e); }
      public void actionPerformed(com.intellij.openapi.graph.builder.GraphBuilder<?, ?> b, com.intellij.openapi.graph.builder.event.GraphBuilderEvent e) { heard.add("after " + e); }
    }, builder);
    onEdt(() -> {
      // 50 is over the limit and is clamped to 20. With events on, the listener hears before and
      // after, and then the callback runs.
      builder.setZoom(50, true, () -> heard.add("callback"));
      assertEquals(20.0, builder.getZoom());
      // With events off nothing is heard, and the single callback in the expected list shows the
      // callback is not run either.
      builder.setZoom(3, false, () -> heard.add("callback"));
      assertEquals(3.0, builder.getZoom());
    });
    // Each event's text is its name, ZOOM_CHANGED.
    assertEquals(List.of("before ZOOM_CHANGED", "after ZOOM_CHANGED", "callback"), heard);
  }
}
