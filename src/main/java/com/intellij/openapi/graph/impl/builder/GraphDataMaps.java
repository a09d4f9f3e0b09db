/*
 * Keeps the bookkeeping that ties each view-level Node and Edge to the builder's domain object,
 * equality key, display name, group descriptor and collapsed-edge data. Most getters hand out the
 * live maps, so callers read and write this state directly; the two deprecated getters return
 * detached copies instead. The remove and replace methods keep the separate maps consistent for a
 * given node or edge, and they assert that they run on the event dispatch thread. dispose simply
 * delegates to clearAll.
 */
package com.intellij.openapi.graph.impl.builder;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.graph.builder.edges.CollapsedEdge;
import com.intellij.openapi.graph.builder.edges.SingleEdge;
import com.intellij.util.concurrency.annotations.RequiresEdt;
import com.intellij.util.containers.BidirectionalMap;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class GraphDataMaps<N, E> {

  /**
   * Bidirectional so a domain object can be found from its Node and a Node from its domain object;
   * a BiMap refuses to bind a value that is already bound to a different key, so each domain
   * object belongs to at most one Node.
   */
  private final @NotNull BiMap<Node, N> myNodeObjectDataMap = HashBiMap.create();
  private final @NotNull BiMap<Edge, E> myEdgeObjectDataMap = HashBiMap.create();

  private final @NotNull BiMap<Node, ComparableNode> myNodeEqualityDataMap = HashBiMap.create();
  private final @NotNull BiMap<Edge, ComparableEdge> myEdgeEqualityDataMap = HashBiMap.create();

  private final @NotNull Map<Node, String> myNodeNameDataMap = new HashMap<>();
  private final @NotNull Map<Edge, String> myEdgeNameDataMap = new HashMap<>();

  private final @NotNull Map<Node, NodeGroupDescriptor> myNodeGroupDataMap = new HashMap<>();

  private final @NotNull BiMap<Edge, CollapsedEdge> myCollapsedEdgeDataMap = HashBiMap.create();
  /**
   * Keyed by the domain edge object, not the view Edge, and points to the collapsed edge whose
   * list of single edges holds that object; removeEdge and removeEdges prune both that list and
   * this entry.
   */
  private final @NotNull Map<E, CollapsedEdge> myEdgeObjects2ParentCollapsedEdgesMap = new HashMap<>();

  private final @NotNull Set<Node> myDraggedNodesList = new HashSet<>();

  public @NotNull BiMap<Node, N> getNodeObjectDataBiMap() {
    return myNodeObjectDataMap;
  }

  public @NotNull BiMap<Edge, E> getEdgeObjectDataBiMap() {
    return myEdgeObjectDataMap;
  }

  /**
   * Builds a new BidirectionalMap filled from the BiMap, so writes to the returned map do not
   * reach the state held here.
   */
  @Deprecated(forRemoval = true)
  public @NotNull BidirectionalMap<Node, N> getNodeObjectDataMap() {
    final BidirectionalMap<Node, N> map = new BidirectionalMap<>();
    map.putAll(myNodeObjectDataMap);
    return map;
  }

  @Deprecated(forRemoval = true)
  public @NotNull BidirectionalMap<Edge, E> getEdgeObjectDataMap() {
    final BidirectionalMap<Edge, E> map = new BidirectionalMap<>();
    map.putAll(myEdgeObjectDataMap);
    return map;
  }

  public @NotNull BiMap<Node, ComparableNode> getNodeEqualityDataMap() {
    return myNodeEqualityDataMap;
  }

  public @NotNull BiMap<Edge, ComparableEdge> getEdgeEqualityDataMap() {
    return myEdgeEqualityDataMap;
  }

  public @NotNull Map<Node, String> getNodeNameDataMap() {
    return myNodeNameDataMap;
  }

  public @NotNull Map<Edge, String> getEdgeNameDataMap() {
    return myEdgeNameDataMap;
  }

  public @NotNull Map<Node, NodeGroupDescriptor> getGroupNodeDataMap() {
    return myNodeGroupDataMap;
  }

  public @NotNull Map<Edge, CollapsedEdge> getCollapsedEdgeDataMap() {
    return myCollapsedEdgeDataMap;
  }

  public @NotNull Map<E, CollapsedEdge> getEdgeObjects2ParentCollapsedEdgesMap() {
    return myEdgeObjects2ParentCollapsedEdgesMap;
  }

  public @NotNull Set<Node> getDraggedNodesList() {
    return myDraggedNodesList;
  }

  /**
   * Moves an edge's domain object, equality key and name from its current Edge to edgeToReplace.
   * Each old entry is removed before the new put; for the two BiMaps this order matters, because
   * putting a value that is still bound to the old key would be rejected.
   */
  @RequiresEdt
  public void replaceEdge(@NotNull E edgeObject,
                          @NotNull Edge edgeToReplace) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    final Edge edge = myEdgeObjectDataMap.inverse().get(edgeObject);
    myEdgeObjectDataMap.remove(edge);
    myEdgeObjectDataMap.put(edgeToReplace, edgeObject);

    final ComparableEdge comparableEdge = myEdgeEqualityDataMap.get(edge);
    myEdgeEqualityDataMap.remove(edge);
    myEdgeEqualityDataMap.put(edgeToReplace, comparableEdge);

    final String name = myEdgeNameDataMap.get(edge);
    myEdgeNameDataMap.remove(edge);
    myEdgeNameDataMap.put(edgeToReplace, name);
  }

  @RequiresEdt
  public void removeNode(@NotNull Node node) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    myNodeObjectDataMap.remove(node);
    myNodeEqualityDataMap.remove(node);
    myNodeNameDataMap.remove(node);
    myNodeGroupDataMap.remove(node);
  }

  @RequiresEdt
  public void removeNodes(@NotNull Collection<Node> nodes) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    // Each map is filtered with nodes.contains per entry, so passing a Set keeps the cost linear
    // in the map size instead of multiplying it by the collection size.
    myNodeObjectDataMap.entrySet().removeIf(entry -> nodes.contains(entry.getKey()));
    myNodeEqualityDataMap.entrySet().removeIf(entry -> nodes.contains(entry.getKey()));
    myNodeNameDataMap.entrySet().removeIf(entry -> nodes.contains(entry.getKey()));
    myNodeGroupDataMap.entrySet().removeIf(entry -> nodes.contains(entry.getKey()));
  }

  @RequiresEdt
  public void removeEdge(@NotNull Edge edge) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    // The parent collapsed edge is found through the domain object, which is read from
    // myEdgeObjectDataMap, so this cleanup has to run before the Edge is removed from that map
    // below. SingleEdges are matched to the domain object by reference, not by equals.
    if (myEdgeObjectDataMap.containsKey(edge) &&
        myEdgeObjects2ParentCollapsedEdgesMap.containsKey(myEdgeObjectDataMap.get(edge))) {
      myEdgeObjects2ParentCollapsedEdgesMap
        .get(myEdgeObjectDataMap.get(edge))
        .getEdges()
        .removeIf(edge1 -> edge1.getOriginalEdge() == myEdgeObjectDataMap.get(edge));
      myEdgeObjects2ParentCollapsedEdgesMap.remove(myEdgeObjectDataMap.get(edge));
    }
    myEdgeObjectDataMap.remove(edge);
    myEdgeEqualityDataMap.remove(edge);
    myEdgeNameDataMap.remove(edge);
    myCollapsedEdgeDataMap.remove(edge);
  }

  @RequiresEdt
  public void removeEdges(@NotNull Collection<Edge> edges) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    // Drops from each collapsed edge the single edges whose domain object maps back, through the
    // inverse map, to one of the removed Edges, and then drops the parent entries for those domain
    // objects. Both steps need myEdgeObjectDataMap intact, which is why they come before its
    // filtering. A collapsed edge reached through several entries is filtered more than once,
    // which removeIf handles without harm.
    for (Map.Entry<?, CollapsedEdge> entry : myEdgeObjects2ParentCollapsedEdgesMap.entrySet()) {
      final CollapsedEdge collapsedEdge = entry.getValue();
      final List<SingleEdge> list = collapsedEdge.getEdges();
      list.removeIf(singleEdge -> edges.contains(myEdgeObjectDataMap.inverse().get(singleEdge.getOriginalEdge())));
    }
    myEdgeObjects2ParentCollapsedEdgesMap.entrySet().removeIf(entry -> edges.contains(myEdgeObjectDataMap.inverse().get(entry.getKey())));

    myEdgeObjectDataMap.entrySet().removeIf(entry -> edges.contains(entry.getKey()));
    myEdgeEqualityDataMap.entrySet().removeIf(entry -> edges.contains(entry.getKey()));
    myEdgeNameDataMap.entrySet().removeIf(entry -> edges.contains(entry.getKey()));
    myCollapsedEdgeDataMap.entrySet().removeIf(entry -> edges.contains(entry.getKey()));
  }

  public void clearAll() {
    myNodeObjectDataMap.clear();
    myEdgeObjectDataMap.clear();
    myNodeEqualityDataMap.clear();
    myEdgeEqualityDataMap.clear();
    myNodeNameDataMap.clear();
    myEdgeNameDataMap.clear();
    myNodeGroupDataMap.clear();
    myCollapsedEdgeDataMap.clear();
    myDraggedNodesList.clear();
  }

  public void dispose() {
    clearAll();
  }
}
