/*
 * Builds a rendered graph (a Graph2D shown in a Graph2DView) from a data model of node objects N
 * and edge objects E, and keeps it in step with that model. A presentation model supplies
 * realizers, labels and settings. GraphDataMaps is the shared two-way mapping between graph
 * elements and user objects that every lookup and update goes through. Each update has a data
 * stage and a view stage. The data stage adds the model's nodes and edges and removes ones no
 * longer present. The view stage regroups, recreates realizers while carrying over position,
 * selection, size and label placement, and can then run a layouter. Updates run synchronously on
 * the EDT, as chained CompletableFuture stages, or through a MergingUpdateQueue that shares one
 * pending promise; initialize runs once before the view is configured, and dispose tears down the
 * owned services once.
 */
package com.intellij.openapi.graph.impl.builder;

import com.intellij.diagnostic.Checks;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.graph.GraphDataKeys;
import com.intellij.openapi.graph.GraphManager;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.GraphListener;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.CustomGraphUpdater;
import com.intellij.openapi.graph.builder.DeleteProvider;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.GraphDataModel;
import com.intellij.openapi.graph.builder.GraphEditModeFactory;
import com.intellij.openapi.graph.builder.GraphIdentifiable;
import com.intellij.openapi.graph.builder.GraphPresentationModel;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.graph.builder.components.BasicGraphPresentationModel;
import com.intellij.openapi.graph.builder.edges.CollapsedEdge;
import com.intellij.openapi.graph.builder.event.GraphBuilderEvent;
import com.intellij.openapi.graph.builder.event.GraphBuilderListener;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.popups.GraphPopupMode;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.services.GraphAnimationService;
import com.intellij.openapi.graph.services.GraphEdgeRealizerService;
import com.intellij.openapi.graph.services.GraphGroupingService;
import com.intellij.openapi.graph.services.GraphLayoutService;
import com.intellij.openapi.graph.services.GraphNodeRealizerService;
import com.intellij.openapi.graph.services.GraphSelectionService;
import com.intellij.openapi.graph.services.GraphUndoService;
import com.intellij.openapi.graph.util.Futures;
import com.intellij.openapi.graph.view.CellEditorMode;
import com.intellij.openapi.graph.view.EdgeLabel;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.EditMode;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DSelectionListener;
import com.intellij.openapi.graph.view.Graph2DUndoManager;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.MagnifierViewMode;
import com.intellij.openapi.graph.view.NodeCellRenderer;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.StandardGraphViewControllerBuilder;
import com.intellij.openapi.graph.view.View2DConstants;
import com.intellij.openapi.graph.view.ViewMode;
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.ui.Gray;
import com.intellij.util.ArrayUtil;
import com.intellij.util.EventDispatcher;
import com.intellij.util.MathUtil;
import com.intellij.util.concurrency.annotations.RequiresEdt;
import com.intellij.util.concurrency.annotations.RequiresReadLock;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.update.MergingUpdateQueue;

import java.awt.Cursor;
import java.awt.DefaultFocusTraversalPolicy;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kotlin.Unit;

import net.jcip.annotations.GuardedBy;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;

/**
 * N is the caller's node object type and E the edge object type; most public mutators assert that
 * they run on the EDT.
 */
public class GraphBuilderImpl<N, E> extends GraphBuilder<N, E> {
  private static final @NotNull Logger LOG = Logger.getInstance(GraphBuilderImpl.class);

  /**
   * Volatile because dispose clears it, and getProject may be read from other threads; once it is
   * null, getProject fails.
   */
  private volatile @Nullable Project myProject;
  final @NotNull Graph2DView myView;
  private final @NotNull Graph2D myGraph;
  private @NotNull HierarchyManager myHierarchyManager;
  private final @NotNull Graph2DUndoManager myUndoManager;
  private final @NotNull GraphZoomManager myGraphZoomManager;

  /**
   * Keyed by identity rather than by Node, so the realizer installed by the previous update can be
   * found again and passed to updateNodeRealizer or updateEdgeRealizer as the old realizer.
   */
  private final @NotNull Map<GraphIdentifiable.Node.Identity, NodeRealizer> myNodeRealizers = new HashMap<>();
  private final @NotNull Map<GraphIdentifiable.Edge.Identity, EdgeRealizer> myEdgeRealizers = new HashMap<>();

  private final @NotNull GraphDataMaps<N,E> myGraphDataMaps;

  private final @NotNull GraphUpdateModel myGraphUpdateModel;
  private final @NotNull GraphDataModel<N, E> myGraphDataModel;
  private final @NotNull GraphPresentationModel<N, E> myGraphPresentationModel;

  /**
   * Coalesces queued updates; doQueueUpdate feeds it and the Update class below is the unit it
   * runs.
   */
  private final @NotNull MergingUpdateQueue myMergingUpdateQueue;
  /**
   * Flipped by compareAndSet, so initialize runs its body at most once even if two threads call
   * it.
   */
  private final @NotNull AtomicBoolean myIsInitialized = new AtomicBoolean(false);
  /**
   * Flipped once by dispose; initialize, configureView, updateGraph and queued updates check it
   * and do nothing after disposal.
   */
  private final @NotNull AtomicBoolean myIsDisposed = new AtomicBoolean(false);
  /**
   * Non-null only while a queued update is pending. Later callers of doQueueUpdate get this
   * promise back instead of queuing again, and Update.run clears it.
   */
  final @NotNull AtomicReference<Promise<Void>> myUpdatingPromise = new AtomicReference<>();

  /**
   * Run in updateView after grid and bridges; a HashSet keeps one copy of each updater and gives
   * no fixed order between them.
   */
  private final @NotNull Set<CustomGraphUpdater> myUpdaters = new HashSet<>();

  /**
   * Listener registration and event firing synchronize on this dispatcher object itself.
   */
  @GuardedBy("this")
  private final @NotNull EventDispatcher<GraphBuilderListener> myGraphBuilderDispatcher =
    EventDispatcher.create(GraphBuilderListener.class);
  /**
   * Null until configureView creates a default when the constructor received none; myActiveMode
   * starts as the same instance and setActiveMode can later replace it.
   */
  private @Nullable EditMode myEditMode;
  private @Nullable ViewMode myActiveMode;

  static {
    // Runs once when the class is loaded, before any builder exists.
    YBundlesInitializer.init();
  }

  @Deprecated
  public GraphBuilderImpl(
    @NotNull Project project,
    @NotNull Graph2D graph,
    @NotNull Graph2DView view,
    @NotNull GraphDataModel<N, E> graphDataModel,
    @NotNull GraphPresentationModel<N, E> graphPresentationModel
  ) {
    // Passing null makes configureView create the default edit mode through createDefaultEditMode.
    this(project, graph, view, graphDataModel, graphPresentationModel, null);
  }

  public GraphBuilderImpl(
    @NotNull Project project,
    @NotNull Graph2D graph,
    @NotNull Graph2DView view,
    @NotNull GraphDataModel<N, E> graphDataModel,
    @NotNull GraphPresentationModel<N, E> graphPresentationModel,
    @Nullable EditMode editMode
  ) {
    myProject = project;

    myGraph = graph;
    // The view is attached to the graph here, while configureView attaches the graph to the view;
    // both directions are needed.
    myGraph.setCurrentView(view);
    myView = view;

    // model
    myGraphDataMaps = new GraphDataMaps<>();
    // Can be swapped later by setHierarchyManager, and dispose disposes whichever manager is
    // current at that time.
    myHierarchyManager = GraphManager.getGraphManager().createHierarchyManager(getGraph());

    // services
    myUndoManager = GraphUndoService.getInstance().setupUndoManagerFor(this);
    // Obtained per project; dispose disposes it with the builder.
    myGraphZoomManager = GraphZoomManager.getInstance(project);

    // data
    myGraphDataModel = graphDataModel;

    // presentation
    myGraphPresentationModel = graphPresentationModel;

    // update
    myGraphUpdateModel = new GraphUpdateModel(graph);
    // Uses a 100 ms merging span, is active at once and is parented to this builder, so updates
    // queued within that span merge and the queue dies with the builder.
    myMergingUpdateQueue = new MergingUpdateQueue("YFiles", 100, true, myView.getJComponent(), this, null, true);

    // Lets lookups on the view answer the delete provider and this builder, as shown in
    // registerDataProvider.
    registerDataProvider();
    // Ties the lifetimes of both models and the queue to this builder, so disposing the builder
    // disposes them too.
    Disposer.register(this, myGraphDataModel);
    Disposer.register(this, myGraphPresentationModel);
    Disposer.register(this, myMergingUpdateQueue);

    myEditMode = editMode;
    myActiveMode = editMode;
  }

  /**
   * The flag is set before the body runs, so the call to initialize inside
   * updateDataModelWithCustomMapping does not recurse while this first pass is in progress.
   */
  public final void initialize() {
    if (myIsInitialized.compareAndSet(false, true)) {
      // Waits for the write action, so the view is configured and the first data load done when
      // initialize returns, unless the builder was disposed first.
      WriteAction.runAndWait(() -> {
        if (myIsDisposed.get()) {
          return;
        }
        configureView();

        // Builds the graph without layout; the node objects already mapped at call time are marked
        // for a renderer-based size update.
        updateGraph(false, getNodeObjects());
      });
    }
  }

  /**
   * The order matters. Defaults are applied before the presentation model's customizeSettings runs
   * last, so any setting it changes wins, and the edit mode must exist before setupViewControllers
   * receives it.
   */
  private void configureView() {
    WriteAction.runAndWait(() -> {
      if (myIsDisposed.get()) {
        return;
      }

      myView.setGraph2D(getGraph());
      myView.getJComponent().setFocusTraversalPolicy(new DefaultFocusTraversalPolicy());
      myView.getCanvasComponent().putClientProperty(GraphDataKeys.GRAPH_BUILDER, this);

      setDefaultViewSettings(myView);
      installViewActions(myView);
      myView.addViewMode(new GraphPopupMode<>(this));
      if (myEditMode == null) {
        // Both fields get the same instance, so the default edit mode also starts as the active
        // mode.
        myActiveMode = myEditMode = createDefaultEditMode();
      }
      setupViewControllers(myEditMode);
      getGraphPresentationModel().customizeSettings(this);
    });
  }

  /**
   * Setup any required view controllers provided by {@link StandardGraphViewControllerBuilder}.
   */
  @RequiresEdt
  protected void setupViewControllers(@NotNull EditMode editMode) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    final MagnifierViewMode magnifier = new MagnifierViewMode();
    // The magnifier lens radius is fixed at 200 for every builder.
    magnifier.setMagnifierRadius(200);

    // The dispatcher is passed in so that the installed controllers can reach the builder's
    // listeners.
    StandardGraphViewControllerBuilder.beginSetupFor(this, myGraphBuilderDispatcher)
      .setEditMode(editMode)
      .setMagnifierViewMode(magnifier)
      .endSetup();
  }

  /**
   * Creates a default {@link EditMode} instance.
   */
  @RequiresEdt
  protected @NotNull EditMode createDefaultEditMode() {
    ApplicationManager.getApplication().assertIsDispatchThread();

    // The factory builds the mode for this builder. The flags that follow block interactive node
    // creation and node label assignment, and allow edges, resizing, label and port moves and
    // tooltips.
    EditMode editMode = GraphEditModeFactory.getInstance(getProject()).createEditMode(this);
    editMode.assignNodeLabel(false);
    editMode.allowResizeNodes(true);
    editMode.allowNodeCreation(false);
    editMode.allowEdgeCreation(true);
    editMode.allowMoveLabels(true);
    editMode.allowMovePorts(true);
    editMode.allowMoveSelection(true);
    editMode.allowMovingWithPopup(true);
    editMode.showNodeTips(true);
    editMode.showEdgeTips(true);

    return editMode;
  }

  // region update methods

  /**
   * Update the whole graph contents from the objects provided by the {@link GraphDataModel}.
   *
   * @param doLayout whether to run the current layouter after the update
   * @see #updateGraphAsync(Layouter, Collection)
   * @see #updateDataModel()
   * @see #updateDataModelWithCustomMapping(Function, Function)
   */
  @RequiresEdt
  public void updateGraph(boolean doLayout) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    if (myIsDisposed.get()) {
      return;
    }
    // With an empty size list, existing nodes keep their old sizes; only nodes seen for the first
    // time, which have no old realizer, get a size from their renderer.
    updateGraph(doLayout, Collections.emptyList());
  }

  /**
   * A ProcessCanceledException while reading the model is not thrown on. It queues a full reload
   * with relayout instead, so a retry relayouts even when doLayout was false.
   */
  protected void updateGraph(boolean doLayout, @NotNull Collection<N> nodesForSizeUpdate) {
    try {
      updateDataModel();
      updateView(doLayout ? getGraphPresentationModel().getSettings().getCurrentLayouter() : null, nodesForSizeUpdate);
    }
    catch (ProcessCanceledException e) {
      queueUpdate();
    }
  }

  /**
   * Version of the {@link #updateGraph} operation that can be run asynchronously.
   * The graph update itself is executed on the EDT, the layout is run asynchronously.
   *
   * @see #updateViewAsync(Layouter, Collection)
   * @see #updateGraph(boolean)
   */
  protected @NotNull CompletableFuture<Void> updateGraphAsync(
    @Nullable Layouter layouter,
    @NotNull Collection<N> nodesForSizeUpdate
  ) {
    // Three stages. The data and view update without layout runs on the EDT, then the layout runs
    // asynchronously, then updateViews runs on the EDT again. If a stage fails, the later stages
    // are skipped and the returned future fails.
    CompletableFuture<Void> result = Futures.runInEdtAsync(() -> {
      updateGraph(false, nodesForSizeUpdate);
    }).thenComposeAsync(unused -> {
      return layouter != null ? runLayoutAsync(layouter) : CompletableFuture.completedFuture(null);
    }).thenRunAsync(() -> {
      getGraph().updateViews();
    }, Futures.inEdt());
    return result;
  }

  @Override
  public @NotNull GraphUpdateQueryParams<N, E> queryGraphUpdate() {
    // Returns a fresh parameter object; nothing happens until its run or runAsync is called.
    return new GraphUpdateQueryParamsImpl();
  }

  /**
   * A data reload relayouts with the requested layouter and applies the requested node size
   * updates. A cancelled read of the data model queues the whole update again.
   */
  protected void runGraphUpdate(@NotNull GraphUpdateQueryParamsImpl params) {
    // Only the reload path checks disposal and catches cancellation; the view-only branch calls
    // updateView directly.
    if (params.isDataReloadRequested()) {
      if (myIsDisposed.get()) {
        return;
      }
      try {
        updateDataModel();
        updateView(params.getLayouter(), params.getNodesForSizeUpdate());
      }
      catch (ProcessCanceledException e) {
        queueUpdate();
      }
    }
    else {
      updateView(params.getLayouter(), params.getNodesForSizeUpdate());
    }
  }

  protected @NotNull CompletableFuture<Void> runGraphUpdateAsync(@NotNull GraphUpdateQueryParamsImpl params) {
    // A reload request goes through updateGraphAsync, which also updates the view; otherwise only
    // the view stages run.
    if (params.isDataReloadRequested()) {
      var result = updateGraphAsync(params.getLayouter(), params.getNodesForSizeUpdate());
      return result;
    }
    else {
      var result = updateViewAsync(params.getLayouter(), params.getNodesForSizeUpdate());
      return result;
    }
  }

  /**
   * Rebuilds the graph structure from the current objects provided by the
   * {@link GraphDataModel} implementation.
   */
  @RequiresEdt
  public void updateDataModel() {
    ApplicationManager.getApplication().assertIsDispatchThread();
    // Null mappings select the default lookup-or-create behaviour in addNodeInternal and
    // addEdgeBetweenNodes.
    updateDataModelWithCustomMapping(null, null);
  }

  /**
   * Rebuilds the graph structure from the current objects of the
   * {@link GraphDataModel} implementation, optionally using custom functions
   * in order to map between node/edge objects and node/edge instances.
   */
  @SuppressWarnings("unchecked")
  public void updateDataModelWithCustomMapping(
    @Nullable Function<? super N, ? extends Node> nodeMapping,
    @Nullable Function<? super E, ? extends Edge> edgeMapping
  ) {
    // Lazily initializes a builder whose initialize was never called.
    if (!isInitialized()) initialize();
    GraphDataModel<N, E> model = getGraphDataModel();
    // Copying into hash sets removes duplicates and makes the membership tests of the removal step
    // fast; both depend on equals and hashCode of N and E.
    Set<N> newNodes = new HashSet<>(model.getNodes());
    HashSet<E> newEdges = new HashSet<>(model.getEdges());
    // Nodes are added before edges, so each edge's endpoints are usually already mapped; an
    // endpoint missing from getNodes is still created by getOrCreateNode.
    for (N newNode : newNodes) {
      addNodeInternal(model.getNodeName(newNode), newNode, new Object[]{newNode}, nodeMapping);
    }
    for (E newEdge : newEdges) {
      N source = model.getSourceNode(newEdge);
      N target = model.getTargetNode(newEdge);
      String edgeName = model.getEdgeName(newEdge);
      addEdgeInternal(source, target, edgeName, newEdge, new Object[]{newEdge}, edgeMapping);
    }
    // remove nodes and edges that are not part of the current model.
    removeOutdatedNodes(getGraph(), newNodes);
    removeOutdatedEdges(getGraph(), newEdges);
  }

  private void removeOutdatedNodes(
    @NotNull Graph graph,
    @NotNull Set<N> newNodes
  ) {
    // Candidates come from the graph and from every node data map and the dragged list, so a
    // mapping whose node is no longer in the graph is cleaned up too; a node can appear several
    // times in the list.
    List<Node> toBeRemoved = Stream
      .of(
        Arrays.stream(graph.getNodeArray()),
        getDataMaps().getNodeObjectDataBiMap().keySet().stream(),
        getDataMaps().getNodeNameDataMap().keySet().stream(),
        getDataMaps().getNodeEqualityDataMap().keySet().stream(),
        getDataMaps().getDraggedNodesList().stream()
      )
      .flatMap(it -> it)
      .collect(Collectors.toList());
    // Keeps a node if its object is still in the model or if it is a group node, because group
    // nodes have no model object of their own.
    toBeRemoved.removeIf(node -> newNodes.contains(getNodeObject(node)) || getGroupNodeObject(node) != null);
    getDataMaps().removeNodes(toBeRemoved);
    for (Node node : toBeRemoved) {
      Graph oldGraph = node.getGraph();
      // A node may live in a group's inner graph, so it is removed from its own graph. The
      // contains check skips duplicates already removed and entries that are no longer in any
      // graph.
      if (oldGraph != null && oldGraph.contains(node)) {
        oldGraph.removeNode(node);
      }
    }
  }

  private void removeOutdatedEdges(
    @NotNull Graph graph,
    @NotNull HashSet<E> newEdges
  ) {
    List<Edge> toBeRemoved = Stream
      .of(
        Arrays.stream(graph.getEdgeArray()),
        getDataMaps().getEdgeObjectDataBiMap().keySet().stream(),
        getDataMaps().getEdgeNameDataMap().keySet().stream(),
        getDataMaps().getEdgeEqualityDataMap().keySet().stream()
      )
      .flatMap(it -> it)
      .collect(Collectors.toList());
    // Mirrors the node case; collapsed edges made by grouping carry no model object and are kept.
    toBeRemoved.removeIf(edge -> newEdges.contains(getEdgeObject(edge)) || getCollapsedEdgeObject(edge) != null);
    getDataMaps().removeEdges(toBeRemoved);
    for (Edge edge : toBeRemoved) {
      Graph oldGraph = edge.getGraph();
      if (oldGraph != null && oldGraph.contains(edge)) {
        oldGraph.removeEdge(edge);
      }
    }
  }

  /**
   * Updated the view without reloading the data model from the
   * {@link GraphDataModel} implementation. Therefore this method can also be
   * used to update the view when only the style of the node/edge objects
   * changed without having to update the data model.
   *
   * @param doLayout whether to start the runLayout computation
   * @see #updateViewAsync(Layouter, Collection)
   */
  @RequiresEdt
  public void updateView(boolean doLayout) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    // true picks the presentation model's current layouter; false means no layout.
    updateView(doLayout ? getGraphPresentationModel().getSettings().getCurrentLayouter() : null,
               Collections.emptyList());
  }

  @RequiresEdt
  protected void updateView(@Nullable Layouter layouter, @NotNull Collection<N> nodesForSizeUpdate) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    // Groups are updated first so group nodes exist before realizers are rebuilt. The layout runs
    // last so it sees the new node sizes, and updateViews repaints at the end.
    updateGroups();
    updateRealizers(false, nodesForSizeUpdate);
    updateBridges();
    updateGrid();
    for (CustomGraphUpdater updater : myUpdaters) {
      updater.update(getGraph(), getView(), nodesForSizeUpdate);
    }
    if (layouter != null) {
      runLayout(layouter);
    }
    getGraph().updateViews();
  }

  /**
   * Version of the {@link #updateView(boolean)} operation that can be started
   * asynchronously.
   *
   * @see #updateGraphAsync(Layouter, Collection)
   * @see #updateView(boolean)
   */
  protected @NotNull CompletableFuture<Void> updateViewAsync(@Nullable Layouter layouter, @NotNull Collection<N> nodesForSizeUpdate) {
    CompletableFuture<Void> result = Futures.runInEdtAsync(() -> {
      // Unlike the synchronous updateView, groups are updated after the realizers here, and the
      // layout runs in a later stage off the first EDT task.
      updateRealizers(false, nodesForSizeUpdate);
      updateBridges();
      updateGrid();
      updateGroups();
      for (CustomGraphUpdater updater : myUpdaters) {
        updater.update(getGraph(), getView(), nodesForSizeUpdate);
      }
    }).thenComposeAsync(unused -> {
      return layouter != null ? runLayoutAsync(layouter) : CompletableFuture.completedFuture(null);
    }).thenRunAsync(() -> {
      getGraph().updateViews();
    }, Futures.inEdt());
    return result;
  }

  @Override
  public void setNodeRealizer(@NotNull Node node, @NotNull NodeRealizer newNodeRealizer) {
    // The graph gets the realizer and the identity map caches it, so the next update can read it
    // back as the old realizer.
    getGraph().setRealizer(node, newNodeRealizer);
    myNodeRealizers.put(getNodeIdentity(node), newNodeRealizer);
  }

  public @Nullable NodeRealizer getNodeRealizer(@NotNull Node node) {
    // Reads the identity cache, not the graph; returns null for a node that has never been through
    // setNodeRealizer.
    return myNodeRealizers.get(getNodeIdentity(node));
  }

  @Override
  public void setEdgeRealizer(@NotNull Edge edge, @NotNull EdgeRealizer newEdgeRealizer) {
    getGraph().setRealizer(edge, newEdgeRealizer);
    myEdgeRealizers.put(getEdgeIdentity(edge), newEdgeRealizer);
  }

  public @Nullable EdgeRealizer getEdgeRealizer(@NotNull Edge edge) {
    return myEdgeRealizers.get(getEdgeIdentity(edge));
  }

  /**
   * Updates all node and edge realizers with new information from the presentation model.
   */
  @RequiresEdt
  public void updateRealizers(boolean updateAllNodes) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    updateRealizers(updateAllNodes, Collections.emptyList());
  }

  protected void updateRealizers(boolean updateAllNodes, @NotNull Collection<? extends N> nodesForSizeUpdate) {
    // Objects with no node are dropped; for example, with [a, b] where b is unmapped, the set
    // becomes {node of a}.
    Set<Node> nodesToResizeSet = ContainerUtil.map2SetNotNull(nodesForSizeUpdate, nodeObject -> {
      return getNode(nodeObject);
    });
    // Every node and edge gets a new realizer on every call; the flag and the set only decide
    // whether a node's size is recomputed.
    for (Node node : GraphImplUtil.getNodes(getGraph())) {
      updateNodeRealizer(node, updateAllNodes || nodesToResizeSet.contains(node));
    }
    for (Edge edge : GraphImplUtil.getEdges(getGraph())) {
      updateEdgeRealizer(edge);
    }
  }

  protected void updateNodeRealizer(@NotNull Node node, boolean doNodeSizeUpdate) {
    NodeRealizer oldRealizer = getNodeRealizer(node);
    NodeRealizer newRealizer = createNodeRealizer(node);
    // Must come before setRenderedNodeSizes, which reads the realizer from the graph and so must
    // see the new one.
    setNodeRealizer(node, newRealizer);

    // Three cases. With an old realizer and no size request, the old size is copied. With an old
    // realizer and a size request, or with no old realizer, the size comes from the renderer.
    // Position and selection are carried over only when an old realizer exists.
    if (oldRealizer != null) {
      if (doNodeSizeUpdate) {
        setRenderedNodeSizes(node, null);
      }
      else {
        setRenderedNodeSizes(node, oldRealizer);
      }

      newRealizer.setX(oldRealizer.getX());
      newRealizer.setY(oldRealizer.getY());
      newRealizer.setSelected(oldRealizer.isSelected());

      updateNodeLabels(node, oldRealizer, newRealizer);
    }
    else {
      setRenderedNodeSizes(node, null);

      updateNodeLabels(node, null, newRealizer);
    }
  }

  private @NotNull NodeRealizer createNodeRealizer(@NotNull Node node) {
    // group nodes get their realizer from the group descriptor
    if (GraphGroupingService.getInstance().isGroupOrFolderNode(this, node)) {
      NodeGroupDescriptor groupObject = GraphGroupingService.getInstance().getGroupDescriptor(this, node);
      if (groupObject != null) {
        NodeRealizer newRealizer = Objects.requireNonNullElseGet(groupObject.createGroupNodeRealizer(), () -> {
          return GraphGroupingService.getInstance().createDefaultGroupNodeRealizer(
            groupObject.getGroupName(),
            EditorColorsManager.getInstance().getGlobalScheme().getDefaultForeground(),
            null,
            groupObject.isClosed()
          );
        });
        return newRealizer;
      }
    }
    NodeRealizer realizer = getGraphPresentationModel().getNodeRealizer(getNodeObject(node));
    return realizer;
  }

  /**
   * Sets the rendered size of the node.
   * <p>
   * If oldRealizer is {@code null}, the node gets the preferred size of its renderer.
   * Otherwise the size of oldRealizer is used.
   *
   * @param node        node which size should be set
   * @param oldRealizer realizer whose size should be taken over, or {@code null}
   */
  @SuppressWarnings({"RedundantSuppression", "UseVirtualThreads"})
  protected void setRenderedNodeSizes(@NotNull Node node, @Nullable NodeRealizer oldRealizer) {
    Graph2D graph = getGraph();
    NodeRealizer realizer = graph.getRealizer(node);
    // Copying the old width and height keeps a size the user may have changed by resizing.
    if (oldRealizer != null) {

      graph.setSize(
        node,
        GraphManager.getGraphManager().createYDimension(oldRealizer.getWidth(), oldRealizer.getHeight())
      );
    }
    else {
      NodeCellRenderer renderer = GraphNodeRealizerService.getInstance().getNodeCellRenderer(realizer);
      Object nodeObject = getNodeObject(node);
      // if null - no renderer
      if (renderer != null && nodeObject != null) {
        Dimension preferredSize =
          renderer.getNodeCellRendererComponent(getView(), realizer, nodeObject, realizer.isSelected()).getPreferredSize();
        graph.setSize(
          node,
          GraphManager.getGraphManager().createYDimension(preferredSize.width, preferredSize.height)
        );
      }

      // Runs after the renderer sizing and so overrides it for groups. For example, a closed group
      // whose label is 80 by 15 becomes 80 by 30, while an open group recomputes its bounds from
      // its contents.
      if (realizer instanceof GroupNodeRealizer) {
        GroupNodeRealizer groupRealizer = (GroupNodeRealizer)realizer;

        if (groupRealizer.isGroupClosed()) {
          NodeLabel label = groupRealizer.getLabel();
          if (label != null) {
            graph.setSize(node, label.getWidth(), 2 * label.getHeight());
          }
        }
        else {
          groupRealizer.updateAutoSizeBounds();
        }
      }
    }
  }

  public void updateEdgeRealizer(@NotNull Edge edge) {
    EdgeRealizer oldRealizer = getEdgeRealizer(edge);
    EdgeRealizer newRealizer = getGraphPresentationModel().getEdgeRealizer(getEdgeObject(edge));
    if (oldRealizer == null) {
      myEdgeRealizers.keySet().stream()
        .findFirst()
        .ifPresent(it -> {
          boolean equal = it.equals(getEdgeIdentity(edge));
        });
    }
    // Installed before the old layout is copied into it, so the identity cache now points at the
    // new realizer.
    setEdgeRealizer(edge, newRealizer);

    if (oldRealizer != null) {
      // Copies the old edge's layout into the new realizer so existing routing survives a restyle.
      GraphEdgeRealizerService.getInstance().copyEdgeLayout(oldRealizer, newRealizer);
      newRealizer.setSelected(oldRealizer.isSelected());

      updateEdgeLabels(edge, oldRealizer, newRealizer);
    }
    else {
      updateEdgeLabels(edge, null, newRealizer);
    }
  }

  protected void updateNodeLabels(@NotNull Node node, @Nullable NodeRealizer oldNodeRealizer, @NotNull NodeRealizer newNodeRealizer) {
    NodeLabel[] labels =
      getGraphPresentationModel().getNodeLabels(getNodeObject(node), GraphImplUtil.getNodeName(getDataMaps(), node));

    // Old labels are grouped by text so that each new label can take over the placement of an old
    // label with the same text.
    Map<String, List<NodeLabel>> oldLabelsMap = GraphImplUtil.getNodeLabels(oldNodeRealizer)
      .stream()
      .collect(Collectors.groupingBy(NodeLabel::getText));

    for (NodeLabel label : labels) {
      List<NodeLabel> oldLabels = oldLabelsMap.get(label.getText());
      if (oldLabels != null && oldLabels.size() > 0) {
        // Removing the matched old label means each old placement is used at most once. For
        // example, old labels a, a, b and new labels a, a, a: the first two new labels take the
        // two old a placements, last one first, and the third keeps its own.
        NodeLabel oldLabel = oldLabels.remove(oldLabels.size() - 1);
        label.setLabelModel(oldLabel.getLabelModel(), oldLabel.getModelParameter());
      }
      newNodeRealizer.addLabel(label);
    }
  }

  protected void updateEdgeLabels(@NotNull Edge edge, @Nullable EdgeRealizer oldEdgeRealizer, @NotNull EdgeRealizer newEdgeRealizer) {
    // When edge labels are switched off the new realizer gets no labels at all, and old placements
    // are not carried over.
    if (!getGraphPresentationModel().getSettings().isShowEdgeLabels()) {
      return;
    }

    EdgeLabel[] labels =
      getGraphPresentationModel().getEdgeLabels(getEdgeObject(edge), GraphImplUtil.getEdgeName(getDataMaps(), edge));

    Map<String, List<EdgeLabel>> oldLabelsMap = GraphImplUtil.getEdgeLabels(oldEdgeRealizer)
      .stream()
      .collect(Collectors.groupingBy(EdgeLabel::getText));

    for (EdgeLabel label : labels) {
      List<EdgeLabel> oldLabels = oldLabelsMap.get(label.getText());
      if (oldLabels != null && oldLabels.size() > 0) {
        EdgeLabel oldLabel = oldLabels.remove(oldLabels.size() - 1);
        label.setLabelModel(oldLabel.getLabelModel(), oldLabel.getModelParameter());
      }
      newEdgeRealizer.addLabel(label);
    }
  }

  protected void updateBridges() {
    GraphPresentationModel<N, E> model = getGraphPresentationModel();

    // Bridge setup applies only to BasicGraphPresentationModel; other models leave the renderer
    // unchanged.
    if (model instanceof BasicGraphPresentationModel) {
      BasicGraphPresentationModel<N, E> basicModel = (BasicGraphPresentationModel<N, E>)model;
      basicModel.setupBridgesFor(getView().getGraph2DRenderer());
    }
  }

  protected void updateGrid() {
    // Reapplied on every view update, so the settings override the visible grid that
    // setDefaultViewSettings turns on.
    getView().setGridVisible(getGraphPresentationModel().getSettings().isShowGrid());
  }

  /**
   * Runs the passed Layouter or the current one of the presentation model's settings.
   */
  @Deprecated
  private void runLayout(@Nullable Layouter layouter) {
    // An empty graph skips layout; a null layouter falls back to the current one from the
    // settings.
    if (getGraph().nodeCount() > 0) {
      GraphLayoutService.getInstance().queryLayout(this)
        .withLayouter(layouter != null ? layouter : getGraphPresentationModel().getSettings().getCurrentLayouter())
        .run();
    }
  }

  private @NotNull CompletableFuture<Void> runLayoutAsync(@Nullable Layouter layouter) {
    // Unlike runLayout, this path does not check for an empty graph.
    CompletableFuture<Void> result =
      GraphLayoutService.getInstance().queryLayout(this)
        .withLayouter(layouter != null ? layouter : getGraphPresentationModel().getSettings().getCurrentLayouter())
        .runAsync();
    return result;
  }

  // endregion

  public final boolean isUpdating() {
    return myUpdatingPromise.get() != null;
  }

  public final void queueUpdate() {
    // A full reload plus relayout; withRelayout captures the current layouter when the call is
    // made, not when the update runs.
    doQueueUpdate(new GraphUpdateQueryParamsImpl().withDataReload().withRelayout());
  }

  protected @NotNull Promise<Void> doQueueUpdate(@NotNull GraphUpdateQueryParamsImpl params) {
    AsyncPromise<Void> newPromise = new AsyncPromise<>();

    // compareAndExchange returns null when no update was pending and the new promise got installed
    Promise<Void> existing = myUpdatingPromise.compareAndExchange(null, newPromise);
    // Only the caller that installed the new promise schedules work. A second caller before it
    // finishes gets the pending promise back, and its parameters are dropped; for example, two
    // quick queueUpdate calls produce one run.
    if (existing == null) {
      ApplicationManager.getApplication().invokeLater(() -> {
        // The cursor is saved and the wait cursor set on the EDT; Update.run puts the saved cursor
        // back whether or not the update fails.
        Cursor defaultCursor = myView.getJComponent().getCursor();
        myView.getJComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        myMergingUpdateQueue.queue(new Update("Update", params, defaultCursor, newPromise));
      });
      return newPromise;
    }
    return existing;
  }

  /**
   * Returns the end-users model that must be converted to graph objects based
   * on the {@link #updateDataModel} implementation.
   *
   * @return end users data model
   */
  @Override
  public @NotNull GraphDataModel<N, E> getGraphDataModel() {
    GraphDataModel<N, E> model = myGraphDataModel;
    return model;
  }

  public @NotNull String getNodeName(@NotNull Node node) {
    String name = GraphImplUtil.getNodeName(getDataMaps(), node);
    return name;
  }

  @Override
  public @Nullable N getNodeObject(@Nullable Node node) {
    // Null-safe lookups through the data maps; the group and collapsed-edge variants below follow
    // the same pattern.
    return node != null ? GraphImplUtil.getNodeObject(getDataMaps(), node) : null;
  }

  @Override
  public @Nullable E getEdgeObject(@Nullable Edge edge) {
    return edge != null ? GraphImplUtil.getEdgeObject(getDataMaps(), edge) : null;
  }

  @Override
  public @Nullable NodeGroupDescriptor getGroupNodeObject(@Nullable Node node) {
    return node != null ? GraphImplUtil.getGroupNodeObject(getDataMaps(), node) : null;
  }

  @Override
  public @Nullable CollapsedEdge getCollapsedEdgeObject(@Nullable Edge edge) {
    return edge != null ? GraphImplUtil.getCollapsedEdgeObject(getDataMaps(), edge) : null;
  }

  protected void updateGroups() {
    // Whether edges between grouped nodes get collapsed comes from the presentation settings at
    // call time.
    GraphGroupingService.getInstance()
      .updateGroups(this, myGraphPresentationModel.getSettings().isCollapseEdgesOnGrouping());
  }

  // region node/edge creation methods

  public void addNode(N nodeObject) {
    // The name comes from the data model, so it matches what a reload would assign.
    addNode(getGraphDataModel().getNodeName(nodeObject), nodeObject);
  }

  public void addNode(@NotNull String name, N nodeObject) {
    addNodeInternal(name, nodeObject, new Object[]{nodeObject}, null);
  }

  private void addNodeInternal(
    @NotNull String nodeName,
    N nodeObject,
    Object[] dataArgument,
    @Nullable Function<? super N, ? extends Node> creator
  ) {
    // By default an existing node matching the name and data is reused; otherwise a node is
    // created in the group's inner graph, and a null inner graph is passed on to createNode as is.
    if (creator == null) {
      creator = nodeObject1 -> Objects.requireNonNullElseGet(
        GraphImplUtil.getExistedNode(
          getDataMaps(), nodeName, dataArgument
        ), () -> GraphImplUtil.createNode(
          getGraph(),
          getGroupInnerGraph(nodeObject),
          getDataMaps(),
          nodeName,
          dataArgument
        )
      );
    }

    // A creator must not return null, since requireNonNull throws. Name and object are written on
    // every call, so a reused node's mapping is refreshed.
    Node newNode = Objects.requireNonNull(creator.apply(nodeObject));
    GraphImplUtil.setNodeName(getDataMaps(), newNode, nodeName);
    GraphImplUtil.setNodeObject(getDataMaps(), newNode, nodeObject);
  }

  private @Nullable Graph getGroupInnerGraph(N nodeObject) {
    NodeGroupDescriptor groupObject = getGraphDataModel().getGroup(nodeObject);
    if (groupObject != null) {
      // Can create the group node as a side effect. The inner graph is returned only when that
      // node is a folder node in the root graph; otherwise the result is null.
      return getInnerGraph(GraphImplUtil.getOrCreateGroupNode(getGraph(), getHierarchyManager(), groupObject, getDataMaps()));
    }
    return null;
  }

  private @Nullable Graph getInnerGraph(@NotNull Node node) {
    HierarchyManager hierarchy = getHierarchyManager();
    if (hierarchy.getRootGraph().contains(node) && hierarchy.isFolderNode(node)) {
      return hierarchy.getInnerGraph(node);
    }
    return null;
  }

  public @NotNull Edge addEdge(@NotNull N nodeObject1, @NotNull N nodeObject2, E edgeObject) {
    // Uses an empty edge name.
    Edge createdEdge = addEdge(nodeObject1, nodeObject2, "", edgeObject);
    return createdEdge;
  }

  @RequiresEdt
  public @NotNull Edge addEdge(@NotNull N nodeObject1, @NotNull N nodeObject2, @NotNull String name, E edgeObject) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    return addEdgeInternal(nodeObject1, nodeObject2, name, edgeObject, new Object[]{edgeObject}, null);
  }

  @SuppressWarnings("unchecked")
  private @NotNull Edge addEdgeInternal(@NotNull N node1, @NotNull N node2, @NotNull String edgeName, E edge, Object[] dataArgument,
                                        @Nullable Function<? super E, ? extends Edge> creator) {
    // Missing endpoints are created through the data model, the first before the second, so edge
    // creation alone can add nodes.
    Node firstNode = getOrCreateNode(node1);
    Node secondNode = getOrCreateNode(node2);
    return addEdgeBetweenNodes(firstNode, secondNode, edgeName, edge, dataArgument, creator);
  }

  private @NotNull Edge addEdgeBetweenNodes(@NotNull Node first, @NotNull Node second, @NotNull String edgeName, E edge,
                                            Object[] dataArgument, @Nullable Function<? super E, ? extends Edge> creator) {
    // Mirrors node creation: an existing edge with the same endpoints, name and data is reused;
    // otherwise one is created through the hierarchy manager.
    if (creator == null) {
      creator = edgeObject->{
        return Objects.requireNonNullElseGet(
          GraphImplUtil.getExistedEdge(
            getDataMaps(), first, second, edgeName, dataArgument
          ), ()->GraphImplUtil.createEdge(getHierarchyManager(),
            getDataMaps(),
            first,
            second,
            edgeName,
            dataArgument));
          };
    }
    Edge newEdge = Objects.requireNonNull(creator.apply(edge));
    GraphImplUtil.setEdgeObject(getDataMaps(), newEdge, edge);
    return newEdge;
  }

  private @NotNull Node getOrCreateNode(N nodeObject) {
    // Looks up, adds the node under its data-model name if needed, then looks up again; the error
    // is logged if it still cannot be resolved.
    Node resolveNode = getNode(nodeObject);
    if (resolveNode == null) {
      addNode(nodeObject);
      resolveNode = getNode(nodeObject);
    }

    if (resolveNode == null) {
      LOG.error("null node for " + nodeObject + " in " + myGraphDataModel);
    }

    Node secondNode = resolveNode;
    return secondNode;
  }
  // endregion

  @Override
  public void dispose() {
    // Runs once. The project is cleared first so getProject fails, and pending updates are
    // cancelled before the queue is disposed so none run afterwards. The graph is cleared last,
    // after its providers and listeners are detached.
    if (myIsDisposed.compareAndSet(false, true)) {
      myProject = null;

      if (myEditMode != null) Disposer.dispose(myEditMode);
      myMergingUpdateQueue.cancelAllUpdates();
      Disposer.dispose(myMergingUpdateQueue);
      myGraphDataMaps.dispose();
      myHierarchyManager.dispose();
      myUndoManager.dispose();
      myGraphZoomManager.dispose();

      clearUserData();
      GraphSelectionService.getInstance().onGraphBuilderDispose(this);
      removeAllGraphDataProviders(myGraph);
      removeAllGraphListeners(myGraph);
      removeAllGraphSelectionListeners(myGraph);
      myGraph.clear();
    }
  }

  private static void removeAllGraphDataProviders(@NotNull Graph2D graph2D) {
    // Keys are copied first so that removal does not change the array being walked.
    Object[] dataProviderKeys = ArrayUtil.copyOf(graph2D.getDataProviderKeys());
    for (Object keyNodeDrawable : dataProviderKeys) {
      graph2D.removeDataProvider(keyNodeDrawable);
    }
  }

  private static void removeAllGraphListeners(@NotNull Graph2D graph2D) {
    List<GraphListener> listeners = new ArrayList<>();
    // Listeners may be wrapped, so non-listener items are unwrapped before the check. They are
    // collected first so the graph's iterator is not disturbed by the removals.
    graph2D.getGraphListeners().forEachRemaining(it -> {
      Object graphListener = it instanceof GraphListener ?
                             it :
                             GraphBase.unwrap(it, (Class<?>)null);
      if (graphListener instanceof GraphListener) {
        listeners.add((GraphListener)graphListener);
      }
    });
    for (GraphListener graphListener : listeners) {
      graph2D.removeGraphListener(graphListener);
    }
  }

  private static void removeAllGraphSelectionListeners(@NotNull Graph2D graph2D) {
    List<Graph2DSelectionListener> graphSelectionListeners = new ArrayList<>();
    graph2D
      .getGraph2DSelectionListeners()
      .forEachRemaining(it -> {
        // Same collect-then-remove approach as for graph listeners; an item that is not a
        // selection listener is unwrapped before the cast.
        graphSelectionListeners.add((Graph2DSelectionListener)(it instanceof Graph2DSelectionListener ?
                                                               it :
                                                               GraphBase.unwrap(it, (Class<?>)null)));
      });
    for (Graph2DSelectionListener graphSelectionListener : graphSelectionListeners) {
      graph2D.removeGraph2DSelectionListener(graphSelectionListener);
    }
  }

  public @Nullable String getNodeName(@Nullable N nodeObject) {
    Node node = getNode(nodeObject);
    return node == null ? null : GraphImplUtil.getNodeName(getDataMaps(), node);
  }

  public @Nullable String getEdgeName(@Nullable E edgeObject) {
    Edge edge = getEdge(edgeObject);
    return edge == null ? null : GraphImplUtil.getEdgeName(getDataMaps(), edge);
  }

  @Override
  public @Nullable Node getNode(@Nullable N nodeObject) {
    return nodeObject == null ? null : GraphImplUtil.getNode(getDataMaps(), nodeObject);
  }

  public @Nullable Edge getEdge(@Nullable E edgeObject) {
    return edgeObject != null ? GraphImplUtil.getEdge(getDataMaps(), edgeObject) : null;
  }

  @Override
  public @Nullable Node getGroupNode(@Nullable NodeGroupDescriptor groupNodeObject) {
    return groupNodeObject == null ? null : GraphImplUtil.getGroupNode(getDataMaps(), groupNodeObject);
  }

  public @Nullable Edge getCollapsedEdge(@Nullable CollapsedEdge collapsedEdgeObject) {
    return collapsedEdgeObject == null ? null : GraphImplUtil.getCollapsedEdge(getDataMaps(), collapsedEdgeObject);
  }

  @Override
  public final @NotNull Graph2D getGraph() {
    Graph2D graph = myGraph;
    return graph;
  }

  @Override
  public @NotNull Graph2DView getView() {
    Graph2DView view = myView;
    return view;
  }

  @Override
  public @NotNull Project getProject() {
    // After disposal this throws CancellationException; requireNonNull throws with the same
    // message if the project field is already null.
    if (myIsDisposed.get()) {
      throw new CancellationException("GraphBuilder has been already disposed");
    }
    Project result = myProject;
    Project project = Objects.requireNonNull(result, "GraphBuilder has been already disposed");
    return project;
  }

  @Deprecated
  public @NotNull GraphUpdateModel getGraphUpdateModel() {
    GraphUpdateModel updateModel = myGraphUpdateModel;
    return updateModel;
  }

  @Override
  public @NotNull GraphPresentationModel<N, E> getGraphPresentationModel() {
    GraphPresentationModel<N, E> presentationModel = myGraphPresentationModel;
    return presentationModel;
  }

  public double getZoom() {
    return getView().getZoom();
  }

  @Override
  public void setZoom(double zoom) {
    setZoom(zoom, true);
  }

  public void setZoom(double zoom, boolean fireEvents) {
    // Uses a no-op callback so that only the before and after events fire.
    setZoom(zoom, fireEvents, () -> {});
  }

  @RequiresEdt
  public void setZoom(double zoom, boolean fireEvents, ZoomChangedEvent zoomChangedEvent) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    // Clamps into [Float.MIN_VALUE, 20], so 0 becomes the smallest positive float and 35 becomes
    // 20. The zoom manager runs the first callback before the change and the second after it, and
    // the caller's callback runs only when events are enabled.
    final double newZoomValue = MathUtil.clamp(zoom, Float.MIN_VALUE, 20.0);
    myGraphZoomManager.setZoom(this, newZoomValue,
                               () -> {
                                 if (fireEvents) {
                                   fireEvent(GraphBuilderEvent.ZOOM_CHANGED, true);
                                 }
                                 return Unit.INSTANCE;
                               },
                               () -> {
                                 if (fireEvents) {
                                   fireEvent(GraphBuilderEvent.ZOOM_CHANGED, false);
                                   zoomChangedEvent.execute();
                                 }
                                 return Unit.INSTANCE;
                               });
  }

  @RequiresEdt
  public void fitContent(boolean animated) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    // Before and after events bracket the fit so listeners see it as a zoom change.
    fireEvent(GraphBuilderEvent.ZOOM_CHANGED, true);

    Graph2DView view = getView();
    GraphAnimationService.getInstance().fitContent(view, animated);
    view.updateView();

    fireEvent(GraphBuilderEvent.ZOOM_CHANGED, false);
  }

  protected void fireEvent(@NotNull GraphBuilderEvent event, boolean before) {
    synchronized (myGraphBuilderDispatcher) {
      if (before) {
        myGraphBuilderDispatcher.getMulticaster().beforeActionPerformed(this, event);
      }
      else {
        myGraphBuilderDispatcher.getMulticaster().actionPerformed(this, event);
      }
    }
  }

  private boolean isInitialized() {
    return myIsInitialized.get();
  }

  private void registerDataProvider() {
    // Answers the presentation model's delete provider and this builder, and null for every other
    // key.
    GraphDataKeys.addDataProvider(getView(), dataId -> {
      if (DeleteProvider.DELETE_PROVIDER.is(dataId)) return getGraphPresentationModel().getDeleteProvider();
      if (GraphDataKeys.GRAPH_BUILDER.is(dataId)) return this;
      return null;
    });
  }

  @Override
  public @NotNull HierarchyManager getHierarchyManager() {
    HierarchyManager manager = myHierarchyManager;
    return manager;
  }

  public void setHierarchyManager(@NotNull HierarchyManager hierarchyManager) {
    myHierarchyManager = hierarchyManager;
  }

  @Override
  public @NotNull Graph2DUndoManager getUndoManager() {
    Graph2DUndoManager undoManager = myUndoManager;
    return undoManager;
  }

  @Override
  public void addCustomUpdater(@NotNull CustomGraphUpdater updater) {
    myUpdaters.add(updater);
  }

  public void removeCustomUpdater(@NotNull CustomGraphUpdater updater) {
    myUpdaters.remove(updater);
  }

  @Override
  public @NotNull EditMode getEditMode() {
    // Read under a read action so a value written during configureView is visible.
    EditMode editMode = ReadAction.compute(() -> myEditMode);
    return editMode;
  }

  /**
   * Returns the currently active ViewMode.
   */
  public @NotNull ViewMode getActiveMode() {
    // Holds once an edit mode was passed in or configureView created one; the same precondition
    // applies to isCellEditing.
    assert myActiveMode != null;
    ViewMode viewMode = myActiveMode;
    return viewMode;
  }

  @RequiresEdt
  public void setActiveMode(@NotNull ViewMode activeMode) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    myActiveMode = activeMode;
  }

  @RequiresReadLock
  public boolean isCellEditing() {
    ApplicationManager.getApplication().assertReadAccessAllowed();
    assert myEditMode != null;
    ViewMode nodeEditor = myEditMode.getEditNodeMode();
    return nodeEditor instanceof CellEditorMode && ((CellEditorMode)nodeEditor).isCellEditing();
  }

  @ApiStatus.Internal
  public @NotNull EventDispatcher<GraphBuilderListener> getGraphBuilderDispatcher() {
    EventDispatcher<GraphBuilderListener> dispatcher = myGraphBuilderDispatcher;
    return dispatcher;
  }

  public @NotNull GraphDataMaps<N, E> getDataMaps() {
    GraphDataMaps<N, E> maps = myGraphDataMaps;
    return maps;
  }

  @RequiresReadLock
  public @NotNull Collection<N> getNodeObjects() {
    ApplicationManager.getApplication().assertReadAccessAllowed();
    // Read-only wrappers over the data maps, so callers cannot edit the mappings through them.
    Collection<N> objects = Collections.unmodifiableCollection(getDataMaps().getNodeObjectDataBiMap().values());
    return objects;
  }

  @RequiresReadLock
  public @NotNull Collection<E> getEdgeObjects() {
    ApplicationManager.getApplication().assertReadAccessAllowed();
    Collection<E> objects = Collections.unmodifiableCollection(getDataMaps().getEdgeObjectDataBiMap().values());
    return objects;
  }

  @RequiresReadLock
  public @NotNull Collection<NodeGroupDescriptor> getGroupNodeObjects() {
    ApplicationManager.getApplication().assertReadAccessAllowed();
    Collection<NodeGroupDescriptor> objects = Collections.unmodifiableCollection(getDataMaps().getGroupNodeDataMap().values());
    return objects;
  }

  @RequiresReadLock
  public @NotNull Collection<CollapsedEdge> getCollapsedEdgeObjects() {
    ApplicationManager.getApplication().assertReadAccessAllowed();
    Collection<CollapsedEdge> objects = Collections.unmodifiableCollection(getDataMaps().getCollapsedEdgeDataMap().values());
    return objects;
  }

  // region remove existing nodes methods

  @RequiresEdt
  public boolean removeNode(@Nullable N nodeObject) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    Node node = getNode(nodeObject);
    if (node != null) {
      // Removed from the node's own graph, which may be a group's inner graph, and then from the
      // mappings; returns false for null or unmapped objects.
      node.getGraph().removeNode(node);
      getDataMaps().removeNode(node);
      return true;
    }
    return false;
  }

  @RequiresEdt
  public boolean removeEdge(@Nullable E edgeObject) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    Edge edge = getEdge(edgeObject);
    if (edge != null) {
      edge.getGraph().removeEdge(edge);
      getDataMaps().removeEdge(edge);
      return true;
    }
    return false;
  }
  // endregion

  public void addGraphBuilderListener(@NotNull GraphBuilderListener listener, @NotNull Disposable parent) {
    synchronized (myGraphBuilderDispatcher) {
      myGraphBuilderDispatcher.addListener(listener, parent);
    }
  }

  public void removeGraphBuilderListener(@NotNull GraphBuilderListener listener) {
    synchronized (myGraphBuilderDispatcher) {
      myGraphBuilderDispatcher.removeListener(listener);
    }
  }

  @RequiresEdt
  private static void installViewActions(@NotNull Graph2DView view) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    GraphManager.getGraphManager().createGraph2DViewActions(view).install(view, 1);
  }

  @RequiresEdt
  private static void setDefaultViewSettings(@NotNull Graph2DView view) {
    ApplicationManager.getApplication().assertIsDispatchThread();
    // Antialiasing follows a registry flag. The grid is visible by default with a resolution of
    // 20, but updateGrid later applies the presentation settings.
    view.setAntialiasedPainting(Registry.is("diagrams.rendering.antialiasing"));
    view.setFitContentOnResize(true);
    view.setGridVisible(true);
    view.setGridResolution(20);
    view.setGridColor(Gray._239);
    view.setGridType(View2DConstants.GRID_LINES);
  }

  /**
   * The queued run of doQueueUpdate: it runs the update, puts the saved cursor back, clears the
   * pending promise and settles it.
   */
  private final class Update extends com.intellij.util.ui.update.Update {
    private final @NotNull GraphUpdateQueryParamsImpl myParams;
    private final @NotNull Cursor myDefaultCursor;
    private final @NotNull AsyncPromise<Void> myPromise;

    private Update(@NotNull Object identity, @NotNull GraphUpdateQueryParamsImpl params, @NotNull Cursor defaultCursor,
                   @NotNull AsyncPromise<Void> promise) {
      super(identity);
      myParams = params;
      myDefaultCursor = defaultCursor;
      myPromise = promise;
    }

    @Override
    public void run() {
      try {
        // After disposal the parameters are skipped, but the promise is still settled so waiters
        // are not left hanging.
        if (!myIsDisposed.get()) {
          myParams.run();
        }
        // The pending slot is cleared only if it still holds this promise. The error path also
        // clears it before rethrowing, so a later queueUpdate can schedule again.
        myUpdatingPromise.compareAndSet(myPromise, null);
        myPromise.setResult(null);
      }
      catch (Throwable e) {
        myUpdatingPromise.compareAndSet(myPromise, null);
        myPromise.setError(String.valueOf(e));
        throw e;
      }
      finally {
        myView.getJComponent().setCursor(myDefaultCursor);
      }
    }
  }

  @SuppressWarnings({"SameParameterValue", "RedundantSuppression"})
  class GraphUpdateQueryParamsImpl implements GraphUpdateQueryParams<N, E> {
    private boolean myDoReloadData = false;
    private final @NotNull List<N> myNodesForSizeUpdate = new ArrayList<>();
    private @Nullable Layouter myLayouter;
    private boolean mySealed = false;

    private GraphUpdateQueryParamsImpl() {}

    @Override
    public @NotNull GraphUpdateQueryParamsImpl withDataReload() {
      Checks.check(!mySealed);
      myDoReloadData = true;
      return this;
    }

    @Override
    public @NotNull GraphUpdateQueryParamsImpl withRelayout() {
      Checks.check(!mySealed);
      // Captures the layouter current at this moment; a later settings change does not affect this
      // request.
      myLayouter = getGraphPresentationModel().getSettings().getCurrentLayouter();
      return this;
    }

    @Override
    public @NotNull GraphUpdateQueryParamsImpl withRelayout(@NotNull Layouter layouter) {
      Checks.check(!mySealed);
      myLayouter = layouter;
      return this;
    }

    @Override
    public @NotNull GraphUpdateQueryParamsImpl withAllNodeSizeUpdate() {
      Checks.check(!mySealed);
      // Takes the node objects mapped right now and needs read access, because getNodeObjects
      // asserts it.
      ContainerUtil.addAll(myNodesForSizeUpdate, getNodeObjects());
      return this;
    }

    @Override
    public @NotNull GraphUpdateQueryParamsImpl withNodeSizeUpdate(N @NotNull ... nodes) {
      Checks.check(!mySealed);
      // Duplicates are allowed; updateRealizers folds them into a set of nodes.
      ContainerUtil.addAll(myNodesForSizeUpdate, nodes);
      return this;
    }

    private boolean isDataReloadRequested() {
      return myDoReloadData;
    }

    private @NotNull List<N> getNodesForSizeUpdate() {
      List<N> list = myNodesForSizeUpdate;
      return list;
    }

    private @Nullable Layouter getLayouter() {
      return myLayouter;
    }

    @Override
    public void run() {
      // Runs synchronously on the calling thread; the view update inside asserts that this is the
      // EDT.
      mySealed = true;
      runGraphUpdate(this);
    }

    public @NotNull CompletableFuture<Void> runAsync() {
      mySealed = true;
      // Failures are logged, but the returned future still completes exceptionally for the caller.
      CompletableFuture<Void> result = runGraphUpdateAsync(this).whenComplete(Futures.logIfFailed(GraphBuilderImpl.class));
      return result;
    }
  }
}
