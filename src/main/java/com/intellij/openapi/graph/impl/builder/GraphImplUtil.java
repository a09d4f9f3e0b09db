/*
 * Static helpers that keep a graph and its side tables in step. They create nodes, edges,
 * collapsed edges and group nodes on the graph or its hierarchy manager, and record names, user
 * objects and identity keys in a GraphDataMaps, then read them back. An identity key is built from
 * a name plus equality objects, and the inverse of the equality maps lets a caller find an earlier
 * node or edge instead of creating a duplicate. Group nodes are found by a depth-first search of
 * the hierarchy and created top-down, with missing ancestors built first. Every public method that
 * writes to the maps asserts it runs on the event dispatch thread; the readers do not.
 */
package com.intellij.openapi.graph.impl.builder;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.graph.builder.NodesGroup;
import com.intellij.openapi.graph.builder.edges.CollapsedEdge;
import com.intellij.openapi.graph.view.EdgeLabel;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;
import com.intellij.openapi.util.Key;
import com.intellij.util.concurrency.annotations.RequiresEdt;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GraphImplUtil {
  @NotNull
  public static final Key<?> NODE_DRAGGED_INFO = Key.create("NODE_DRAGGED_INFO");

  /**
   * Holds static helpers only, so no instances are made.
   */
  private GraphImplUtil() {}

  /**
   * @return Node whose name and equality objects match the given ones, or NULL
   */
  @Nullable
  public static <N, E> Node getExistedNode(@NotNull GraphDataMaps<N, E> dataMaps,
                                           @NotNull String name,
                                           @NotNull Object[] equalityObjects) {
    // Lookup uses the same key builder as createNode, so a node is found only if its name and
    // equality objects match those given when it was created.
    ComparableNode comparableNode = createComparableNode(name, equalityObjects);

    // The lookup runs on the inverse of the node-to-key map, so at most one node can come back for
    // a given key, and no scan of the graph is needed.
    return dataMaps.getNodeEqualityDataMap().inverse().get(comparableNode);
  }

  /**
   * @return Edge which contain in himself ALL arguments, or NULL
   */
  @Nullable
  public static <N, E> Edge getExistedEdge(@NotNull GraphDataMaps<N, E> dataMaps,
                                           @NotNull Node source,
                                           @NotNull Node target,
                                           @NotNull String name,
                                           @NotNull Object... equalityObjects) {
    // The key embeds keys rebuilt from the source and target nodes' stored names and equality
    // keys, so the endpoints take part in the match, not just the edge name and objects.
    ComparableEdge comparableEdge = createComparableEdge(dataMaps, name, source, target, equalityObjects);

    return dataMaps.getEdgeEqualityDataMap().inverse().get(comparableEdge);
  }

  @NotNull
  public static Node getNodeInRootGraph(@NotNull Node node, @NotNull HierarchyManager hierarchyManager) {
    // Climbs one parent at a time until the node lives in the root graph, and a node already there
    // is returned unchanged. For a node inside folder F, where F sits inside folder G and G is in
    // the root, the first step gives F and the second gives G, which is returned.
    Node result = node;

    while (!result.getGraph().equals(hierarchyManager.getRootGraph())) {
      result = hierarchyManager.getParentNode(result);
    }

    return result;
  }

  @NotNull
  public static List<Node> getNodes(@NotNull Graph graph) {
    final HierarchyManager hierarchyManager = HierarchyManager.Statics.getInstance(graph);

    // Starts with this graph's own nodes, folder nodes included, then appends the nodes of each
    // folder's inner graph, recursing into nested folders. Only folder nodes are opened, and
    // top-level nodes come before inner ones in the result.
    final List<Node> result = new ArrayList<>(Arrays.asList(graph.getNodeArray()));

    Arrays.stream(graph.getNodeArray())
      .filter(hierarchyManager::isFolderNode)
      .flatMap(node -> getNodes(hierarchyManager.getInnerGraph(node)).stream())
      .forEach(result::add);

    return result;
  }

  @NotNull
  public static List<Edge> getEdges(@NotNull Graph graph) {
    final HierarchyManager hierarchyManager = HierarchyManager.Statics.getInstance(graph);

    // Same walk as getNodes: this graph's edges first, then those of every folder's inner graph at
    // any depth.
    final List<Edge> result = new ArrayList<>(Arrays.asList(graph.getEdgeArray()));

    Arrays.stream(graph.getNodeArray())
      .filter(hierarchyManager::isFolderNode)
      .flatMap(node -> getEdges(hierarchyManager.getInnerGraph(node)).stream())
      .forEach(result::add);

    return result;
  }

  @RequiresEdt
  @NotNull
  public static <N, E> Node createNode(@NotNull Graph graph,
                                       @NotNull GraphDataMaps<N, E> dataMaps,
                                       @NotNull String name,
                                       @NotNull Object... equalityObjects) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    // Passing no inner graph makes the overload create the node directly in the given graph.
    return createNode(graph, null, dataMaps, name, equalityObjects);
  }

  @RequiresEdt
  @NotNull
  public static <N, E> Node createNode(@NotNull Graph rootGraph,
                                       @Nullable Graph innerGraph,
                                       @NotNull GraphDataMaps<N, E> dataMaps,
                                       @NotNull String name,
                                       @NotNull Object... equalityObjects) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    // With an inner graph the node is created there rather than in the root graph, though the same
    // data maps are written either way.
    Graph parentGraph = innerGraph == null ? rootGraph : innerGraph;
    Node node = parentGraph.createNode();

    setNodeName(dataMaps, node, name);

    // The key is built from the name argument, so a later getExistedNode with the same name and
    // objects finds this node.
    dataMaps.getNodeEqualityDataMap().put(node, createComparableNode(name, equalityObjects));

    return node;
  }

  @NotNull
  private static ComparableNode createComparableNode(@NotNull String name, @NotNull Object... equalityObjects) {
    // Node identity is the name together with the equality objects, so nodes that differ only in
    // name are distinct.
    return new ComparableNode(name, equalityObjects);
  }

  @NotNull
  private static <N, E> ComparableEdge createComparableEdge(@NotNull GraphDataMaps<N, E> dataMaps,
                                                            @NotNull String name,
                                                            @NotNull Node source,
                                                            @NotNull Node target,
                                                            @NotNull Object... equalityObjects) {
    // As with nodes, the edge name is part of edge identity, so edges that differ only in name are
    // distinct.
    return new ComparableEdge(name, getComparableNode(dataMaps, source), getComparableNode(dataMaps, target), equalityObjects);
  }

  /**
   * The ComparableNode built here wraps the node's stored key as its single equality object. A
   * node created with name a and objects [x] has the key (a, [x]) and appears inside edge keys as
   * (a, [(a, [x])]). A node with no stored name uses the empty string, and one with no stored key
   * contributes a single null object.
   */
  @NotNull
  private static <N, E> ComparableNode getComparableNode(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull Node node) {
    // Endpoint identity inside an edge key depends on the node's name and its stored equality
    // objects.
    return createComparableNode(getNodeName(dataMaps, node), getNodeComparableObject(dataMaps, node));
  }

  @NotNull
  public static <N, E> String getNodeName(@NotNull GraphDataMaps<N, E> graphDataMaps, @NotNull Node node) {
    String nodeName = graphDataMaps.getNodeNameDataMap().get(node);

    // An unnamed node reads as the empty string, never null, and this value also feeds the
    // endpoint keys of edges.
    return nodeName == null ? "" : nodeName;
  }

  @RequiresEdt
  public static <N, E> void setNodeName(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull Node node, @NotNull String name) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    dataMaps.getNodeNameDataMap().put(node, name);
  }

  @RequiresEdt
  public static <N, E> void setNodeObject(@NotNull GraphDataMaps<N, E> graphDataMaps, @NotNull Node node, @NotNull N nodeObject) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    // The forced put rebinds a user object already tied to another node instead of rejecting it,
    // which keeps the object-to-node inverse used by getNode one-to-one.
    graphDataMaps.getNodeObjectDataBiMap().forcePut(node, nodeObject);
  }

  @Deprecated
  @RequiresEdt
  @NotNull
  public static <N, E> Node getOrCreateGroupNode(@NotNull Graph2D graph,
                                                 @NotNull HierarchyManager hierarchyManager,
                                                 @NotNull NodesGroup groupDescriptor,
                                                 @NotNull GraphDataMaps<N, E> dataMaps) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    // The cast selects the NodeGroupDescriptor overload, so this deprecated form behaves the same
    // way.
    return getOrCreateGroupNode(graph, hierarchyManager, (NodeGroupDescriptor)groupDescriptor, dataMaps);
  }

  @RequiresEdt
  @NotNull
  public static <N, E> Node getOrCreateGroupNode(@NotNull Graph2D graph,
                                                 @NotNull HierarchyManager hierarchyManager,
                                                 @NotNull NodeGroupDescriptor groupDescriptor,
                                                 @NotNull GraphDataMaps<N, E> dataMaps) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    // An existing group node whose descriptor equals this one is reused, so repeated calls with an
    // equal descriptor yield a single node.
    Node result = findGroupNode(graph, groupDescriptor, hierarchyManager, dataMaps);

    if (result != null) {
      return result;
    }

    // A missing parent is created first through this same method, so a chain of missing ancestors
    // is built from the top down. For C under B under A with none present, the call for C recurses
    // to B and then to A. It creates A at graph level, then B under A, then C under B.
    NodeGroupDescriptor parent = groupDescriptor.getParent();

    if (parent != null) {
      Node groupFather = findGroupNode(graph, parent, hierarchyManager, dataMaps);

      if (groupFather == null) {
        groupFather = getOrCreateGroupNode(graph, hierarchyManager, groupDescriptor.getParent(), dataMaps);
      }

      return createGroupNodeUnder(hierarchyManager, graph, groupDescriptor, groupFather, dataMaps);
    }
    else {
      // Without a parent descriptor, the group node is made at the top level of the graph.
      return createGroupNode(hierarchyManager, graph, groupDescriptor, dataMaps);
    }
  }

  @Nullable
  public static <N, E> NodeGroupDescriptor getGroup(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull Node groupNode) {
    return dataMaps.getGroupNodeDataMap().get(groupNode);
  }

  @Nullable
  public static <N, E> Node getGroupNode(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull NodeGroupDescriptor groupDescriptor) {
    Map<Node, NodeGroupDescriptor> groupNodeDataMap = dataMaps.getGroupNodeDataMap();

    // Matches by reference, not by equals, and scans every key, so the cost is linear in the
    // number of group nodes. findGroupNode, by contrast, compares descriptors with equals.
    return ContainerUtil.find(groupNodeDataMap.keySet(), it -> groupNodeDataMap.get(it) == groupDescriptor);
  }

  @Nullable
  public static <N, E> Edge getCollapsedEdge(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull CollapsedEdge collapsedEdge) {
    Map<Edge, CollapsedEdge> collapsedEdgeDataMap = dataMaps.getCollapsedEdgeDataMap();

    // Like getGroupNode, this matches by reference and scans every recorded collapsed edge.
    return ContainerUtil.find(collapsedEdgeDataMap.keySet(), it -> collapsedEdgeDataMap.get(it) == collapsedEdge);
  }

  @NotNull
  private static <N, E> Node createGroupNode(@NotNull HierarchyManager hierarchyManager,
                                             @NotNull Graph2D graph,
                                             @NotNull NodeGroupDescriptor groupDescriptor,
                                             @NotNull GraphDataMaps<N, E> dataMaps) {
    return createGroupNodeUnder(hierarchyManager, graph, groupDescriptor, null, dataMaps);
  }

  @NotNull
  private static <N, E> Node createGroupNodeUnder(@NotNull HierarchyManager hierarchyManager,
                                                  @NotNull Graph2D graph,
                                                  @NotNull NodeGroupDescriptor groupDescriptor,
                                                  @Nullable Node groupFather,
                                                  @NotNull GraphDataMaps<N, E> dataMaps) {
    // Given a father node, the hierarchy manager nests the new group under it; otherwise the group
    // goes directly into the graph.
    Node groupNode = groupFather != null
                     ? hierarchyManager.createGroupNode(groupFather)
                     : hierarchyManager.createGroupNode(graph);

    graph.setLabelText(groupNode, groupDescriptor.getGroupName());

    // This map entry is what findGroupNode, isGroupNode and getGroup read to recognise the node as
    // a group.
    dataMaps.getGroupNodeDataMap().put(groupNode, groupDescriptor);

    return groupNode;
  }

  @Nullable
  private static <N, E> Node findGroupNode(@NotNull Graph2D graph,
                                           @NotNull NodeGroupDescriptor groupDescriptor,
                                           @NotNull HierarchyManager hierarchyManager,
                                           @NotNull GraphDataMaps<N, E> dataMaps) {
    // Only the graph's own top-level nodes are scanned, and only the folder or group nodes among
    // them. Each one is compared, then its descendants are searched depth-first, so the first
    // match in that order wins. A node with no recorded descriptor yields null, which equals never
    // matches.
    for (Node node : graph.getNodeArray()) {
      if (hierarchyManager.isFolderNode(node) || hierarchyManager.isGroupNode(node)) {
        NodeGroupDescriptor groupDescriptor1 = getGroupNode(dataMaps, node);

        if (groupDescriptor.equals(groupDescriptor1)) return node;

        Node child = findChildrenGroupNode(groupDescriptor, hierarchyManager, hierarchyManager.getChildren(node), dataMaps);

        if (child != null) return child;
      }
    }

    return null;
  }

  @Nullable
  private static <N, E> Node findChildrenGroupNode(@NotNull NodeGroupDescriptor groupDescriptor,
                                                   @NotNull HierarchyManager hierarchyManager,
                                                   @NotNull NodeCursor children,
                                                   @NotNull GraphDataMaps<N, E> dataMaps) {
    // Checks each child and then its whole subtree before advancing the cursor, giving a pre-order
    // depth-first search that consumes the cursor as it goes.
    while (children.ok()) {
      Node childNode = children.node();
      NodeGroupDescriptor groupDescriptor1 = getGroupNode(dataMaps, childNode);

      if (groupDescriptor.equals(groupDescriptor1)) return childNode;

      Node child = findChildrenGroupNode(groupDescriptor, hierarchyManager, hierarchyManager.getChildren(childNode), dataMaps);

      if (child != null) return child;

      children.next();
    }
    return null;
  }

  @Nullable
  public static <N, E> NodeGroupDescriptor getGroupNode(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull Node groupNode) {
    // Returns the descriptor recorded for the node, the same lookup that getGroup and
    // getGroupNodeObject perform.
    return dataMaps.getGroupNodeDataMap().get(groupNode);
  }

  public static <N, E> boolean isGroupNode(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull Node node) {
    // A node counts as a group only if a descriptor was recorded for it here, whatever the
    // hierarchy manager says about it.
    return dataMaps.getGroupNodeDataMap().get(node) != null;
  }

  @RequiresEdt
  public static <N, E> void setEdgeObject(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull Edge edge, @NotNull E edgeObject) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    // As with node objects, the forced put keeps the object-to-edge inverse used by getEdge
    // one-to-one.
    dataMaps.getEdgeObjectDataBiMap().forcePut(edge, edgeObject);
  }

  @Nullable
  public static <N, E> String getEdgeName(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull E edge) {
    // The user object is first mapped back to its graph edge through the inverse object map.
    // Unlike the Edge overload, a missing name is returned as null rather than as the empty
    // string.
    return dataMaps.getEdgeNameDataMap().get(getEdge(dataMaps, edge));
  }

  @NotNull
  public static <N, E> String getEdgeName(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull Edge edge) {
    String edgeName = dataMaps.getEdgeNameDataMap().get(edge);

    // An unnamed edge reads as the empty string.
    return edgeName == null ? "" : edgeName;
  }

  @RequiresEdt
  public static <N, E> void setEdgeName(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull Edge edge, @NotNull String name) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    dataMaps.getEdgeNameDataMap().put(edge, name);
  }

  @RequiresEdt
  @NotNull
  public static <N, E> Edge createEdge(@NotNull Graph2D graph,
                                       @NotNull GraphDataMaps<N, E> dataMaps,
                                       @NotNull Node source,
                                       @NotNull Node target,
                                       @NotNull String name,
                                       @NotNull Object[] equalityObjects) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    Edge edge = graph.createEdge(source, target);

    setEdgeName(dataMaps, edge, name);

    // The key is built after the edge exists, from the endpoints' names and keys at this moment.
    // An endpoint not created through createNode contributes an empty name and a null key.
    dataMaps.getEdgeEqualityDataMap()
      .put(edge, createComparableEdge(dataMaps, name, source, target, equalityObjects));

    return edge;
  }

  @RequiresEdt
  @NotNull
  public static <N, E> Edge createEdge(@NotNull HierarchyManager hierarchyManager,
                                       @NotNull GraphDataMaps<N, E> dataMaps,
                                       @NotNull Node source,
                                       @NotNull Node target,
                                       @NotNull String name,
                                       @NotNull Object[] equalityObjects) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    // Same steps as the Graph2D overload, except that the hierarchy manager creates the edge.
    Edge edge = hierarchyManager.createEdge(source, target);

    setEdgeName(dataMaps, edge, name);

    dataMaps.getEdgeEqualityDataMap()
      .put(edge, createComparableEdge(dataMaps, name, source, target, equalityObjects));

    return edge;
  }

  @RequiresEdt
  @NotNull
  public static <N, E> Edge createCollapsedEdge(@NotNull HierarchyManager hierarchyManager,
                                                @NotNull GraphDataMaps<N, E> dataMaps,
                                                @NotNull CollapsedEdge collapsedEdge,
                                                @NotNull String name,
                                                @NotNull Object[] equalityObjects) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    // The name, the collapsed-edge descriptor and the equality key are all recorded, so both
    // getCollapsedEdge and getExistedEdge can find this edge.
    Edge newEdge = hierarchyManager.createEdge(collapsedEdge.getSource(), collapsedEdge.getTarget());

    setEdgeName(dataMaps, newEdge, name);

    dataMaps.getCollapsedEdgeDataMap().put(newEdge, collapsedEdge);
    // Source and target come from the collapsed-edge descriptor, so the stored key matches a
    // getExistedEdge call made with those same two nodes, name and objects.
    dataMaps.getEdgeEqualityDataMap()
      .put(newEdge, createComparableEdge(dataMaps, name, collapsedEdge.getSource(), collapsedEdge.getTarget(), equalityObjects));

    return newEdge;
  }

  @Nullable
  public static <N, E> N getNodeObject(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull Node node) {
    // Null when no object was ever bound to this node with setNodeObject.
    return (N)dataMaps.getNodeObjectDataBiMap().get(node);
  }

  @Nullable
  public static <N, E> E getEdgeObject(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull Edge edge) {
    return (E)dataMaps.getEdgeObjectDataBiMap().get(edge);
  }

  @Nullable
  public static <N, E> NodeGroupDescriptor getGroupNodeObject(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull Node groupNode) {
    return dataMaps.getGroupNodeDataMap().get(groupNode);
  }

  @Nullable
  public static <N, E> CollapsedEdge getCollapsedEdgeObject(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull Edge collapsedEdge) {
    return dataMaps.getCollapsedEdgeDataMap().get(collapsedEdge);
  }

  @Nullable
  public static <N, E> Node getNode(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull N node) {
    // Reverse lookup through the inverse view, which gives null when the object was never bound
    // with setNodeObject.
    return dataMaps.getNodeObjectDataBiMap().inverse().get(node);
  }

  @Nullable
  public static <N, E> Edge getEdge(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull E edge) {
    return dataMaps.getEdgeObjectDataBiMap().inverse().get(edge);
  }

  @RequiresEdt
  public static <N, E> void setNodeWasDragged(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull Node node) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    // Adds the node to the shared dragged-nodes collection, and no method in this class removes
    // it.
    dataMaps.getDraggedNodesList().add(node);
  }

  @Nullable
  private static <N, E> ComparableNode getNodeComparableObject(@NotNull GraphDataMaps<N, E> dataMaps, @NotNull Node node) {
    return dataMaps.getNodeEqualityDataMap().get(node);
  }

  @NotNull
  public static List<NodeLabel> getNodeLabels(@Nullable NodeRealizer nodeRealizer) {
    // A null realizer yields an immutable empty list, while a real one yields a new mutable list,
    // so a caller must not add to the result without knowing which it got.
    if (nodeRealizer == null) return Collections.emptyList();

    int labelCount = nodeRealizer.labelCount();

    ArrayList<NodeLabel> result = new ArrayList<>();

    // Labels are copied by index from 0 to labelCount minus 1, keeping the realizer's order. A
    // realizer with no labels gives an empty but mutable list.
    for (int i = 0; i < labelCount; i++) {
      result.add(nodeRealizer.getLabel(i));
    }

    return result;
  }

  @NotNull
  public static List<EdgeLabel> getEdgeLabels(@Nullable EdgeRealizer edgeRealizer) {
    // Same contract as getNodeLabels: immutable empty list for null, otherwise a fresh mutable
    // list.
    if (edgeRealizer == null) return Collections.emptyList();

    int labelCount = edgeRealizer.labelCount();

    ArrayList<EdgeLabel> result = new ArrayList<>();

    // Copies the edge labels in index order, as the node version does.
    for (int i = 0; i < labelCount; i++) {
      result.add(edgeRealizer.getLabel(i));
    }

    return result;
  }
}
