/*
 * Keeps the group and folder nodes of a builder's graph in step with group descriptors, and
 * switches a group between open (group node) and closed (folder node). updateGroups runs a fixed
 * sequence. It creates a node for each model descriptor and removes stale group or folder nodes.
 * It optionally rebuilds collapsed edges, then moves every graph node into its group. A node's
 * group comes from the data model, from the group node's own descriptor, or from a per-builder
 * external map that groupNodesExternally and ungroupNodesExternally edit. Collapsing replaces all
 * edges between a folder and one neighbour with a single edge whose CollapsedEdge keeps the
 * originals so they can be recreated later.
 */
package com.intellij.openapi.graph.impl;

import com.intellij.openapi.graph.GraphManager;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.GraphDataModel;
import com.intellij.openapi.graph.builder.GraphIdentifiable;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.graph.builder.edges.CollapsedEdge;
import com.intellij.openapi.graph.builder.edges.CollapsedEdgeImpl;
import com.intellij.openapi.graph.builder.edges.SingleEdge;
import com.intellij.openapi.graph.builder.edges.SingleEdgeWrapper;
import com.intellij.openapi.graph.impl.builder.GraphBuilderImpl;
import com.intellij.openapi.graph.impl.builder.GraphDataMaps;
import com.intellij.openapi.graph.impl.builder.GraphImplUtil;
import com.intellij.openapi.graph.layout.DiscreteNodeLabelModel;
import com.intellij.openapi.graph.services.GraphGroupingService;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.LineType;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.YLabel;
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.Pair;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StartupUiUtil;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds no per-instance state; everything it reads or changes lives in the builder's hierarchy
 * manager, its GraphDataMaps and its user data, so the builder is expected to be a
 * GraphBuilderImpl wherever the code casts it.
 */
public class GraphGroupingServiceImpl implements GraphGroupingService {
  /**
   * User-data key for the per-builder map from node identity to the descriptor it was grouped
   * under externally; getExternalGrouping creates the map on first use.
   */
  @NotNull
  private static final Key<Map<GraphIdentifiable.Node.Identity, NodeGroupDescriptor>> EXTERNAL_GROUPING_KEY = Key.create(GraphGroupingServiceImpl.class.getName() + ".EXTERNAL_GROUPING_KEY");

  @Override
  @Nullable
  public NodeGroupDescriptor getGroupDescriptor(@NotNull GraphBuilder<?, ?> builder,
                                                @Nullable Node groupNode) {
    // A null node returns null before the builder is cast, so the GraphBuilderImpl requirement
    // only applies once there is a node to look up.
    if (groupNode == null) {
      return null;
    }
    return GraphImplUtil.getGroup(((GraphBuilderImpl<?, ?>)builder).getDataMaps(), groupNode);
  }

  /**
   * Reverse of getGroupDescriptor: looks up the node bound to a descriptor in the builder's data
   * maps, or null for a null descriptor.
   */
  @Nullable
  public Node getGroupNode(@NotNull GraphBuilder<?, ?> builder,
                                 @Nullable NodeGroupDescriptor groupDescriptor) {
    if (groupDescriptor == null) {
      return null;
    }
    return GraphImplUtil.getGroupNode(((GraphBuilderImpl<?, ?>)builder).getDataMaps(), groupDescriptor);
  }

  @Override
  public boolean isGroupOrFolderNode(@NotNull GraphBuilder<?, ?> builder,
                                     @NotNull Node node) {
    // Any node the hierarchy manager does not treat as normal counts here, so both open groups and
    // closed folders answer true.
    return !builder.getHierarchyManager().isNormalNode(node);
  }

  /**
   * Moves a single node out of its parent; a node with no parent is left as is, and the call used
   * depends on whether the parent is currently a folder or an open group.
   */
  private static void ungroupNode(@NotNull GraphBuilder<?, ?> builder, @NotNull Node node) {
    Node parentNode = builder.getHierarchyManager().getParentNode(node);
    if (parentNode == null) return;

    if (builder.getHierarchyManager().isFolderNode(parentNode)) {
      builder.getHierarchyManager().unfoldSubgraph(node.getGraph(), GraphManager.getGraphManager().createNodeList(node));
    }
    else if (builder.getHierarchyManager().isGroupNode(parentNode)) {
      builder.getHierarchyManager().ungroupSubgraph(GraphManager.getGraphManager().createNodeList(node));
    }
  }

  @Override
  public void updateGroups(@NotNull GraphBuilder<?, ?> builder, boolean withCollapsedEdges) {
    GraphDataModel<?, ?> model = builder.getGraphDataModel();
    GraphDataMaps<?, ?> dataMaps = ((GraphBuilderImpl<?, ?>)builder).getDataMaps();

    // The returned set holds the group nodes of the current descriptors; every other non-normal
    // node is treated as outdated in the next step.
    Set<Node> newNodes = createAllGroupNodes(builder, dataMaps);

    // drop group and folder nodes that the model no longer has
    removeOutdatedGroupNodes(builder, builder.getGraph(), builder.getHierarchyManager(), dataMaps, newNodes, withCollapsedEdges);
    // Runs after stale folders have been opened, so only folders that are still wanted get their
    // edges bundled; bundles holding at most one edge are then expanded back into plain edges.
    if (withCollapsedEdges) {
      createAllCollapsedEdges(builder);
      removeOutdatedCollapsedEdges(builder);
    }

    // Lookup order: the model group of the node's own object, then for a group node the model
    // group of its descriptor (giving nested groups), then the external map; null means the node
    // belongs to no group.
    Function<Node, NodeGroupDescriptor> nodeToGroupDescriptor = node -> {
      Object nodeObject = builder.getNodeObject(node);
      if (nodeObject != null) {
        NodeGroupDescriptor modelGroup = model.getGroup(nodeObject);
        if (modelGroup != null) return modelGroup;
      }

      NodeGroupDescriptor groupNodeObject = builder.getGroupNodeObject(node);
      if (groupNodeObject != null) return model.getGroup(groupNodeObject);

      return getExternalGrouping(builder).get(builder.getNodeIdentity(node));
    };

    // Only nodes of the builder's graph itself are passed here, not nodes inside folder inner
    // graphs.
    createGroupsFor(builder, Arrays.asList(builder.getGraph().getNodeArray()), withCollapsedEdges, nodeToGroupDescriptor);
  }

  /**
   * Makes sure each model descriptor has a graph node, then maps the descriptors back through
   * builder.getGroupNode to collect the nodes that must survive.
   */
  @NotNull
  private static Set<Node> createAllGroupNodes(@NotNull GraphBuilder<?, ?> builder, @NotNull GraphDataMaps<?, ?> dataMaps) {
    // create all group nodes
    for (NodeGroupDescriptor groupDescriptor : builder.getGraphDataModel().getGroupNodes()) {
      GraphImplUtil.getOrCreateGroupNode(builder.getGraph(), builder.getHierarchyManager(), groupDescriptor, dataMaps);
    }

    Set<Node> groupNodes = builder.getGraphDataModel().getGroupNodes().stream().map(builder::getGroupNode).collect(Collectors.toSet());
    return groupNodes;
  }

  /**
   * Walks the whole hierarchy and bundles the edges of each folder node it meets, including nested
   * folders.
   */
  private static void createAllCollapsedEdges(@NotNull GraphBuilder<?, ?> builder) {
    builder.getHierarchyManager().preTraverse(node -> {
      if (builder.getHierarchyManager().isFolderNode(node))
        collapseEdges(builder, node);
    });
  }

  /**
   * Outdated nodes are collected across the graph and all folder inner graphs, and stale folders
   * are opened before any are deleted.
   */
  private static void removeOutdatedGroupNodes(@NotNull GraphBuilder<?, ?> builder,
                                               @NotNull Graph graph,
                                               @NotNull HierarchyManager hierarchyManager,
                                               @NotNull GraphDataMaps<?, ?> dataMaps,
                                               @NotNull Set<Node> newNodes,
                                               boolean updateEdges) {
    // remove previously created group and folder nodes that are not among the new ones
    Set<Node> outdatedNodes = getAllNodes(graph, hierarchyManager);
    // Keeps only non-normal nodes that are not current group nodes; normal nodes are never removed
    // here.
    outdatedNodes.removeIf(node -> newNodes.contains(node) || hierarchyManager.isNormalNode(node));

    // Stale folders are turned back into open groups first; the null descriptor means no model
    // descriptor is touched, and with updateEdges their collapsed edges are expanded before the
    // node goes away.
    hierarchyManager.preTraverse((node) -> {
      if (outdatedNodes.contains(node) && hierarchyManager.isFolderNode(node)) {
        makeGroupNode(builder, node, ObjectUtils.tryCast(builder.getGraph().getRealizer(node), GroupNodeRealizer.class), null, updateEdges);
      }
    });

    // Entries in the data maps are dropped before the nodes leave the graph. Nodes that are no
    // longer in any graph are skipped.
    dataMaps.removeNodes(outdatedNodes);
    // The containment check covers nodes that are no longer in their graph, so removeNode is only
    // called on nodes still present.
    for (Node outdatedNode : outdatedNodes) {
      Graph nodeGraph = outdatedNode.getGraph();
      if (nodeGraph != null && nodeGraph.contains(outdatedNode)) {
        nodeGraph.removeNode(outdatedNode);
      }
    }
  }

  /**
   * A collapsed edge with zero or one bundled edge is replaced by its originals; for example a
   * bundle left with one edge from X becomes that single edge X→folder again.
   */
  private static void removeOutdatedCollapsedEdges(@NotNull GraphBuilder<?, ?> builder) {
    EdgeCursor cursor = builder.getGraph().edges();
    while (cursor.ok()) {
      CollapsedEdge collapsedEdge = builder.getCollapsedEdgeObject(cursor.edge());
      if (collapsedEdge != null && collapsedEdge.getEdges().size() <= 1) {
        removeCollapsedEdge(builder, collapsedEdge, cursor.edge());
      }
      cursor.next();
    }
  }

  /**
   * Returns the nodes of the graph plus, recursively, the nodes inside the inner graph of each
   * folder node, so folders nested in folders are included.
   */
  @NotNull
  private static Set<Node> getAllNodes(@NotNull Graph graph, @NotNull HierarchyManager hierarchyManager) {
    Set<Node> nodes = Arrays.stream(graph.getNodeArray()).collect(Collectors.toSet());
    for (Node node : hierarchyManager.getFolderNodes(graph, false).toNodeArray()) {
      nodes.addAll(getAllNodes(hierarchyManager.getInnerGraph(node), hierarchyManager));
    }
    return nodes;
  }

  /**
   * Does nothing for builders that are not GraphBuilderImpl and returns an empty map; otherwise
   * returns each descriptor met among the nodes mapped to its group node.
   */
  @NotNull
  private static Map<NodeGroupDescriptor, Node> createGroupsFor(@NotNull GraphBuilder<?, ?> builder,
                                                                @NotNull Collection<Node> nodesToGroup,
                                                                boolean updateEdges,
                                                                @NotNull Function<Node, @Nullable NodeGroupDescriptor> nodeToGroupDescriptor) {
    if (!(builder instanceof GraphBuilderImpl)) {
      Map<NodeGroupDescriptor, Node> map = Collections.emptyMap();
      return map;
    }

    HierarchyManager hierarchyManager = builder.getHierarchyManager();
    GraphDataMaps<?, ?> dataMaps = ((GraphBuilderImpl<?, ?>)builder).getDataMaps();

    // Optional wraps the descriptor because Collectors.groupingBy rejects null keys; the empty
    // Optional holds the nodes that belong to no group.
    Map<Optional<NodeGroupDescriptor>, List<Node>> groups = nodesToGroup.stream()
      .collect(Collectors.groupingBy(node -> Optional.ofNullable(nodeToGroupDescriptor.apply(node))));

    // remove all (if any) nodes outside of groups from their groups
    groups.getOrDefault(Optional.empty(), Collections.emptyList()).stream()
      .filter(node -> !hierarchyManager.isRootGraph(node.getGraph()))
      .forEach(node -> ungroupNode(builder, node));

    // get or create the group node of each descriptor
    Map<NodeGroupDescriptor, Node> descriptorToGroupNode = groups.keySet().stream()
      .flatMap(Optional::stream)
      .collect(Collectors.toMap(
        n -> n,
        n -> GraphImplUtil.getOrCreateGroupNode((Graph2D)builder.getGraph(), hierarchyManager, n, dataMaps)
      ));

    // collect groups that are closed but still shown as open group nodes
    List<Map.Entry<NodeGroupDescriptor, Node>> closedGroupNodes = ContainerUtil.filter(descriptorToGroupNode.entrySet(), e -> {
      NodeGroupDescriptor nodeGroupDescriptor = GraphImplUtil.getGroup(dataMaps, e.getValue());
      boolean isClosed = nodeGroupDescriptor != null ? nodeGroupDescriptor.isClosed() : e.getKey().isClosed();
      return isClosed && builder.getHierarchyManager().isGroupNode(e.getValue());
    });

    // move nodes inside group node
    descriptorToGroupNode.entrySet().stream()
      .map(e -> Pair.create(e.getValue(), GraphManager.getGraphManager().createNodeList(groups.get(Optional.of(e.getKey())).toArray(new Node[0]))))
      .filter(p -> hierarchyManager.isGroupNode(p.first) && !p.second.isEmpty())
      .forEach(p -> hierarchyManager.groupSubgraph(p.second, p.first));

    // turn the collected groups into folder nodes
    closedGroupNodes.forEach(e -> makeFolderNode(builder, e.getValue(), e.getKey().createGroupNodeRealizer(), e.getKey(), updateEdges));

    return descriptorToGroupNode;
  }

  /**
   * Builds the default look: bounds follow the contents, no fill and no open/closed icons, border
   * and label text both in borderColor, and a bold label placed at the top whose icon sits 5
   * pixels from the text.
   */
  @Override
  @NotNull
  public GroupNodeRealizer createDefaultGroupNodeRealizer(@NotNull @NlsContexts.Label String groupName,
                                                          @NotNull Color borderColor,
                                                          @Nullable Icon labelIcon, boolean isClosed) {
    GroupNodeRealizer groupNodeRealizer = GraphManager.getGraphManager().createGroupNodeRealizer();
    groupNodeRealizer.setGroupClosed(isClosed);
    groupNodeRealizer.setAutoBoundsEnabled(true);
    groupNodeRealizer.setInnerGraphDisplayEnabled(false);
    groupNodeRealizer.setConsiderNodeLabelSize(true);
    groupNodeRealizer.setMinimalInsets(GraphManager.getGraphManager().createYInsets(10, 7, 10, 10));
    groupNodeRealizer.setOpenGroupIcon(null);
    groupNodeRealizer.setClosedGroupIcon(null);
    groupNodeRealizer.setFillColor(null);
    groupNodeRealizer.setLineColor(borderColor);
    groupNodeRealizer.setLineType(LineType.LINE_1);
    groupNodeRealizer.setLabelText(groupName);

    NodeLabel label = groupNodeRealizer.getLabel();
    label.setLabelModel(GraphManager.getGraphManager().createDiscreteNodeLabelModel(DiscreteNodeLabelModel.TOP));
    label.setAutoSizePolicy(YLabel.AUTOSIZE_CONTENT);
    // JBUI.insets takes top, left, bottom, right, so the label gets 5 above, 7 left, none below
    // and 10 right, scaled for the screen.
    label.setInsets(JBUI.insets(5, 7, 0, 10));
    label.setBackgroundColor(null);
    label.setTextColor(borderColor);
    label.setFont(StartupUiUtil.getLabelFont());
    label.setHorizontalTextPosition(NodeLabel.RIGHT_TEXT_POSITION);
    label.setVerticalTextPosition(NodeLabel.CENTER_TEXT_POSITION);
    label.setIcon(labelIcon);
    label.setIconTextGap((byte)5);
    label.setFontStyle(Font.BOLD);

    return groupNodeRealizer;
  }

  /**
   * Flips a group between open and closed; nodes that are neither folder nor group are ignored,
   * and the realizer is null when the node's realizer is not a GroupNodeRealizer.
   */
  @Override
  public void toggleGroup(@NotNull GraphBuilder<?, ?> builder, @NotNull Node groupNode, boolean withCollapsedEdges) {
    NodeGroupDescriptor nodeGroupDescriptor = getGroupDescriptor(builder, groupNode);
    GroupNodeRealizer groupNodeRealizer = ObjectUtils.tryCast(builder.getGraph().getRealizer(groupNode), GroupNodeRealizer.class);

    if (builder.getHierarchyManager().isFolderNode(groupNode)) {
      makeGroupNode(builder, groupNode, groupNodeRealizer, nodeGroupDescriptor, withCollapsedEdges);
    }
    else if (builder.getHierarchyManager().isGroupNode(groupNode)) {
      makeFolderNode(builder, groupNode, groupNodeRealizer, nodeGroupDescriptor, withCollapsedEdges);
    }
  }

  /**
   * Opens the folder in the hierarchy, clears the closed flag on the realizer and descriptor when
   * present, and only then expands collapsed edges so restored edges attach to the open group.
   */
  private static void makeGroupNode(@NotNull GraphBuilder<?, ?> builder,
                                    @NotNull Node groupNode,
                                    @Nullable GroupNodeRealizer groupNodeRealizer,
                                    @Nullable NodeGroupDescriptor groupDescriptor,
                                    boolean updateEdges) {
    builder.getHierarchyManager().openFolder(groupNode);
    if (groupNodeRealizer != null) groupNodeRealizer.setGroupClosed(false);
    if (groupDescriptor != null) groupDescriptor.setClosed(false);

    if (updateEdges) decollapseEdges(builder, groupNode);
  }

  /**
   * Closes the group in the hierarchy, marks realizer and descriptor closed, and bundles edges
   * last, once the folder node exists.
   */
  private static void makeFolderNode(@NotNull GraphBuilder<?, ?> builder,
                                     @NotNull Node groupNode,
                                     @Nullable GroupNodeRealizer groupNodeRealizer,
                                     @Nullable NodeGroupDescriptor groupDescriptor,
                                     boolean updateEdges) {
    builder.getHierarchyManager().closeGroup(groupNode);

    if (groupNodeRealizer != null) {
      NodeLabel nodeLabel = groupNodeRealizer.getLabel();
      groupNodeRealizer.setGroupClosed(true);
      // The folder is sized from its label: a label 80 wide and 20 high gives an 80 by 40 node.
      builder.getGraph().setSize(groupNode, nodeLabel.getWidth(), 2 * nodeLabel.getHeight());
    }

    if (groupDescriptor != null) groupDescriptor.setClosed(true);

    if (updateEdges) collapseEdges(builder, groupNode);
  }

  /**
   * For each collapsed edge on the opened node, the originals are recreated and then the child
   * folders are collapsed again, so edges of still-closed nested groups stay bundled.
   */
  private static <N, E> void decollapseEdges(@NotNull GraphBuilder<N, E> builder, @NotNull Node groupNode) {
    EdgeCursor cursor = groupNode.edges();
    while (cursor.ok()) {
      CollapsedEdge collapsedEdge = builder.getCollapsedEdgeObject(cursor.edge());
      // remove our collapsed edge and re-create collapsed edges for next level
      if (collapsedEdge != null) {
        removeCollapsedEdge(builder, collapsedEdge, cursor.edge());
        NodeCursor children = builder.getHierarchyManager().getChildren(groupNode);
        while (children.ok()) {
          if (builder.getHierarchyManager().isFolderNode(children.node())) {
            collapseEdges(builder, children.node());
          }
          children.next();
        }
      }
      cursor.next();
    }
  }

  /**
   * In-edges and out-edges are bundled separately, so X→F and F→X edges never share one collapsed
   * edge.
   */
  private static void collapseEdges(@NotNull GraphBuilder<?, ?> graphBuilder, @NotNull Node groupNode) {
    Map<Node, Set<Edge>> inNodes2Edges = collectInEdges(groupNode);
    collapseEdges(graphBuilder, inNodes2Edges);
    Map<Node, Set<Edge>> outNodes2Edges = collectOutEdges(groupNode);
    collapseEdges(graphBuilder, outNodes2Edges);
  }

  /**
   * Only neighbours with more than one edge are collapsed; a single edge is left as is.
   */
  private static <N, E> void collapseEdges(@NotNull GraphBuilder<N, E> graphBuilder, @NotNull Map<Node, Set<Edge>> nodes2Edges) {
    for (Map.Entry<Node, Set<Edge>> entry : nodes2Edges.entrySet()) {
      if (entry.getValue().size() > 1) {
        // Source and target come from whichever edge the HashSet yields first; all edges in one
        // set share the folder and the neighbour as endpoints.
        Node source = entry.getValue().stream().findFirst().get().source();
        Node target = entry.getValue().stream().findFirst().get().target();
        CollapsedEdge collapsedEdge = new CollapsedEdgeImpl(source, target, new ArrayList<>());

        // A model edge is wrapped with its real endpoints, while an existing collapsed edge gives
        // up its own single edges, so bundles stay flat; three edges from X, one bundling two,
        // give one collapsed edge with four single edges.
        for (Edge graphEdge : entry.getValue()) {
          E edge = GraphImplUtil.getEdgeObject(((GraphBuilderImpl<?, E>)graphBuilder).getDataMaps(), graphEdge);
          CollapsedEdge childCollapsedEdge = GraphImplUtil.getCollapsedEdgeObject(((GraphBuilderImpl<?, ?>)graphBuilder).getDataMaps(), graphEdge);
          if (edge != null) {
            collapsedEdge.getEdges()
              .add(new SingleEdgeWrapper(edge, graphBuilder.getHierarchyManager().getRealSource(graphEdge), graphBuilder.getHierarchyManager().getRealTarget(graphEdge)));
          }
          else if (childCollapsedEdge != null) {
            collapsedEdge.getEdges().addAll(childCollapsedEdge.getEdges());
          }
          graphEdge.getGraph().removeEdge(graphEdge);
        }

        // The new graph edge is created only after the old edges are removed, then registered as a
        // collapsed edge, and each original edge object is pointed at its new parent bundle.
        Edge graphCollapsedEdge = GraphImplUtil.createCollapsedEdge(
          graphBuilder.getHierarchyManager(),
          ((GraphBuilderImpl<?, E>)graphBuilder).getDataMaps(), collapsedEdge, "", new Object[]{collapsedEdge});

        ((GraphBuilderImpl<?, ?>)graphBuilder).getDataMaps().getCollapsedEdgeDataMap().put(graphCollapsedEdge, collapsedEdge);
        for (SingleEdge edge : collapsedEdge.getEdges()) {
          ((GraphBuilderImpl<?, ?>)graphBuilder).getDataMaps().getEdgeObjects2ParentCollapsedEdgesMap().put(edge.getOriginalEdge(), collapsedEdge);
        }
      }
    }
  }

  @NotNull
  private static Map<Node, Set<Edge>> collectInEdges(@NotNull final Node node) {
    return  collectEdges(node, true);
  }

  @NotNull
  private static Map<Node, Set<Edge>> collectOutEdges(@NotNull final Node node) {
    return  collectEdges(node, false);
  }

  /**
   * Groups the node's in-edges by source or its out-edges by target, giving one edge set per
   * neighbour.
   */
  @NotNull
  private static Map<Node, Set<Edge>> collectEdges(@NotNull Node node, boolean isInEdges) {
    Map<Node, Set<Edge>> nodes2Edges = new HashMap<>();
    EdgeCursor cursor = isInEdges ? node.inEdges() : node.outEdges();
    while (cursor.ok()) {
      final Node neighbour  = isInEdges? cursor.edge().source() : cursor.edge().target();
      if (!nodes2Edges.containsKey(neighbour)) {
        nodes2Edges.put(neighbour, new HashSet<>());
      }
      nodes2Edges.get(neighbour).add(cursor.edge());
      cursor.next();
    }
    return nodes2Edges;
  }

  /**
   * Recreates each bundled edge between its stored source and target and rebinds the model edge to
   * it before the collapsed edge and its data-map entry are removed.
   */
  private static <N, E> void removeCollapsedEdge(@NotNull GraphBuilder<N, E> builder,
                                                 @NotNull CollapsedEdge collapsedEdge,
                                                 @NotNull Edge graphCollapsedEdge) {
    // restore old edges
    for (SingleEdge singleEdge : collapsedEdge.getEdges()) {
      Edge newEdge = builder.getHierarchyManager().createEdge(singleEdge.getSource(), singleEdge.getTarget());
      ((GraphBuilderImpl<?, E>)builder).getDataMaps().replaceEdge(singleEdge.getOriginalEdge(), newEdge);
    }

    graphCollapsedEdge.getGraph().removeEdge(graphCollapsedEdge);
    ((GraphBuilderImpl<?, ?>)builder).getDataMaps().removeEdge(graphCollapsedEdge);
  }

  /**
   * Records each node's identity in the external map so a later updateGroups keeps this grouping,
   * then groups the nodes at once without touching edges and returns the descriptor's group node.
   */
  @NotNull
  public Node groupNodesExternally(@NotNull GraphBuilder<?, ?> builder, @NotNull Collection<Node> nodesToGroup, @NotNull NodeGroupDescriptor groupDescriptor) {
    Map<GraphIdentifiable.Node.Identity, NodeGroupDescriptor> externalGrouping = getExternalGrouping(builder);
    for (Node node : nodesToGroup) {
      externalGrouping.put(builder.getNodeIdentity(node), groupDescriptor);
    }

    Map<NodeGroupDescriptor, Node> nodeGroupDescriptorNodeMap = createGroupsFor(builder, nodesToGroup, false, node -> groupDescriptor);
    Node node = nodeGroupDescriptorNodeMap.get(groupDescriptor);
    return node;
  }

  /**
   * Does nothing when the descriptor has no group node; children are copied into a list first
   * because ungrouping changes the hierarchy being read.
   */
  public void ungroupNodesExternally(@NotNull GraphBuilder<?, ?> builder, @NotNull NodeGroupDescriptor groupDescriptor) {
    Node groupNode = getGroupNode(builder, groupDescriptor);
    if (groupNode == null) return;

    List<Node> nodes = NodeCursor.toList(builder.getHierarchyManager().getChildren(groupNode));
    Map<GraphIdentifiable.Node.Identity, NodeGroupDescriptor> externalGrouping = getExternalGrouping(builder);

    for (Node node : nodes) {
      // Dropping the identity stops the next updateGroups from putting the node back into this
      // group.
      externalGrouping.remove(builder.getNodeIdentity(node));
      ungroupNode(builder, node);
    }
  }

  /**
   * Creates the map lazily and stores it on the builder, so every later call returns the same
   * instance and callers change it in place.
   */
  @NotNull
  private static Map<GraphIdentifiable.Node.Identity, NodeGroupDescriptor> getExternalGrouping(@NotNull GraphBuilder<?, ?> builder) {
    Map<GraphIdentifiable.Node.Identity, NodeGroupDescriptor> externalGrouping = builder.getUserData(EXTERNAL_GROUPING_KEY);
    if (externalGrouping == null) {
      externalGrouping = new HashMap<>();
      builder.putUserData(EXTERNAL_GROUPING_KEY, externalGrouping);
    }
    return externalGrouping;
  }
}
