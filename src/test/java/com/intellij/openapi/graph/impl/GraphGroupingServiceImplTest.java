/*
 * Exercises the graph grouping service on a builder whose model puts a, b and c into one group g,
 * with an outside node out linked to it by two incoming edges and one outgoing edge. Each test
 * fills the graph with updateGraph on the Swing thread. It then closes, opens or updates groups
 * through the service and reads the result back from the hierarchy manager, the realizers and the
 * collapsed-edge records. JUnit makes a new instance per test, so each starts with a fresh model,
 * an open group and an unbuilt graph.
 */
package com.intellij.openapi.graph.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphDataModel;
import com.intellij.openapi.graph.builder.GraphPresentationModel;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.graph.builder.edges.CollapsedEdge;
import com.intellij.openapi.graph.builder.edges.SingleEdge;
import com.intellij.openapi.graph.impl.builder.GraphBuilderImpl;
import com.intellij.openapi.graph.services.GraphGroupingService;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;
import com.intellij.openapi.project.Project;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class GraphGroupingServiceImplTest {

  /** The group "g" of the model; it keeps its closed state and takes the default group realizer. */
  static final class Group implements NodeGroupDescriptor {
    /**
     * The service writes the closed state back here, which the tests read to check that toggling
     * reaches the model.
     */
    boolean closed;

    /**
     * No parent, so g is a top-level group.
     */
    public NodeGroupDescriptor getParent() { return null; }
    public String getGroupName() { return "g"; }
    public boolean isClosed() { return closed; }
    public void setClosed(boolean closed) { this.closed = closed; }
  }

  /** a, b and c are in the group; out has two edges into it and one out of it. */
  static final class Model extends GraphDataModel<String, String> {
    final Group group = new Group();

    public Collection<String> getNodes() { return List.of("a", "b", "c", "out"); }
    public Collection<String> getEdges() { return List.of("out->a", "out->b", "c->out"); }
    public String getSourceNode(String edge) { return edge.split("->")[0]; }
    public String getTargetNode(String edge) { return edge.split("->")[1]; }
    public String getNodeName(String node) { return node; }
    public String getEdgeName(String edge) { return ""; }
    /**
     * Nodes other than a, b and c, out included, belong to no group.
     */
    public NodeGroupDescriptor getGroup(Object node) { return List.of("a", "b", "c").contains(node) ? group : null; }
    public Collection<NodeGroupDescriptor> getGroupNodes() { return List.of(group); }
  }

  static final class Presentation extends GraphPresentationModel<String, String> {
    public NodeRealizer getNodeRealizer(String node) { return api(new app.diagram.layout.ShapeNodeRealizer(), NodeRealizer.class); }
    public EdgeRealizer getEdgeRealizer(String edge) { return api(new app.diagram.layout.PolyLineEdgeRealizer(), EdgeRealizer.class); }
    public NodeLabel[] getNodeLabels(String node, String name) { return new NodeLabel[] {api(new app.diagram.layout.NodeLabel(name), NodeLabel.class)}; }
  }

  @SuppressWarnings("unchecked")
  static <T> T api(Object libraryObject, Class<T> type) {
    // Wraps a library object as the requested API type. The cast is unchecked, so a wrong type
    // fails only where the value is used.
    return (T) GraphBase.wrap(libraryObject, type);
  }

  private final Model model = new Model();
  /**
   * Initialised after model in declaration order, which matters because builder() reads the model
   * field.
   */
  private final GraphBuilderImpl<String, String> builder = builder();
  private final GraphGroupingService service = GraphGroupingService.getInstance();

  private GraphBuilderImpl<String, String> builder() {
    app.diagram.layout.Graph2D graph = new app.diagram.layout.Graph2D();
    return new GraphBuilderImpl<>(new Project(Path.of(".")), api(graph, Graph2D.class),
                                  api(new app.diagram.layout.Graph2DView(graph), Graph2DView.class), model, new Presentation());
  }

  /**
   * Drains the cursor into a list and leaves it exhausted, so each count takes a fresh cursor from
   * the node.
   */
  private static List<Edge> edges(EdgeCursor cursor) {
    List<Edge> edges = new ArrayList<>();
    for (; cursor.ok(); cursor.next()) edges.add(cursor.edge());
    return edges;
  }

  /**
   * Only for collapsed edges: a plain edge has a null collapsed record, as the last test shows,
   * and getEdges would then fail.
   */
  private Set<Object> originals(Edge edge) {
    CollapsedEdge collapsed = builder.getCollapsedEdgeObject(edge);
    // A set, because the order of the merged edges is not asserted.
    Set<Object> originals = new HashSet<>();
    for (SingleEdge single : collapsed.getEdges()) originals.add(single.getOriginalEdge());
    return originals;
  }

  /** The service from the descriptor closes the group, collapsing the two edges from out into one, and opens it again. */
  @Test
  void closesAndOpensAGroupCollapsingParallelEdges() throws Exception {
    // getInstance must give the implementation, which the external-grouping test casts to.
    assertInstanceOf(GraphGroupingServiceImpl.class, service);
    SwingUtilities.invokeAndWait(() -> {
      builder.updateGraph(false);
      HierarchyManager h = builder.getHierarchyManager();
      Node group = builder.getGroupNode(model.group);
      assertSame(model.group, service.getGroupDescriptor(builder, group));
      assertEquals(group, h.getParentNode(builder.getNode("a")));

      // Closes the group with collapsing on: the group becomes a folder, the model's state flips,
      // and edges from one neighbour merge.
      service.toggleGroup(builder, group, true);
      assertTrue(h.isFolderNode(group));
      assertTrue(model.group.closed);
      GroupNodeRealizer realizer = (GroupNodeRealizer) builder.getGraph().getRealizer(group);
      assertTrue(realizer.isGroupClosed());
      // A closed group is as tall as two of its labels.
      assertEquals(2 * realizer.getLabel().getHeight(), realizer.getHeight());
      // out->a and out->b both enter from out, so they merge into one edge whose records keep both
      // originals.
      List<Edge> in = edges(group.inEdges());
      assertEquals(1, in.size());
      assertEquals(builder.getNode("out"), in.get(0).source());
      assertEquals(Set.of("out->a", "out->b"), originals(in.get(0)));

      // The same call opens the closed group again, so it toggles the state rather than setting
      // it.
      service.toggleGroup(builder, group, true);
      assertTrue(h.isGroupNode(group));
      assertFalse(model.group.closed);
      // Once open, the group node carries no edges, and each edge is back on its own member.
      assertEquals(List.of(), edges(group.edges()));
      assertEquals(builder.getNode("a"), builder.getEdge("out->a").target());
      assertEquals(builder.getNode("b"), builder.getEdge("out->b").target());
    });
  }

  /** A node that is no group is no group to the service, has no descriptor, and toggling it changes nothing. */
  @Test
  void aNodeThatIsNoGroupIsLeftAsItIs() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      builder.updateGraph(false);
      HierarchyManager h = builder.getHierarchyManager();
      Node a = builder.getNode("a");
      Node group = builder.getGroupNode(model.group);
      // A plain member is neither a group nor a folder and has no descriptor, and a null node also
      // gives null.
      assertFalse(service.isGroupOrFolderNode(builder, a));
      assertNull(service.getGroupDescriptor(builder, a));
      assertNull(service.getGroupDescriptor(builder, null));

      // Toggling a plain node must leave the hierarchy and all three edges as they were.
      service.toggleGroup(builder, a, true);
      assertTrue(h.isNormalNode(a));
      assertEquals(group, h.getParentNode(a));
      assertTrue(h.isGroupNode(group));
      assertEquals(3, builder.getGraph().getEdgeArray().length);
    });
  }

  /** A node grouped outside the model stays in that group when the builder updates. */
  @Test
  void anExternalGroupOutlivesAnUpdate() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      builder.updateGraph(false);
      Group external = new Group();
      Node out = builder.getNode("out");
      ((GraphGroupingServiceImpl) service).groupNodesExternally(builder, List.of(out), external);
      // The model still puts out in no group, yet after this update its parent's descriptor must
      // still be the external one.
      builder.updateGraph(false);
      assertSame(external, service.getGroupDescriptor(builder, builder.getHierarchyManager().getParentNode(out)));
    });
  }

  /** Closed without collapsing, the edges stay apart; updating the groups with collapsing merges only the edges in one direction from one neighbour. */
  @Test
  void updatingTheGroupsCollapsesOnlyParallelEdges() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      builder.updateGraph(false);
      Node group = builder.getGroupNode(model.group);
      // Closing without collapsing leaves both edges from out entering the folder apart, neither
      // with a collapsed record.
      service.toggleGroup(builder, group, false);
      assertEquals(2, edges(group.inEdges()).size());
      assertNull(builder.getCollapsedEdgeObject(edges(group.inEdges()).get(0)));

      // Collapsing during the update merges the two incoming edges from out. c->out, the only
      // outgoing edge, stays a plain edge with its own data object.
      service.updateGroups(builder, true);
      List<Edge> in = edges(group.inEdges());
      assertEquals(1, in.size());
      assertEquals(Set.of("out->a", "out->b"), originals(in.get(0)));
      List<Edge> out = edges(group.outEdges());
      assertEquals(1, out.size());
      assertNull(builder.getCollapsedEdgeObject(out.get(0)));
      assertEquals("c->out", builder.getEdgeObject(out.get(0)));
    });
  }
}
