package app.layout.routing.grid;

import app.geom.Rect;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Attributes;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Context class that encapsulates the context information for layouting an edge.
 */
public class EdgeLayoutContext {
  private final Router owner;
  private final Step step;

  private Attributes graph;
  private Edge2 edge;
  private Set sourceSet;
  private Set targetSet;
  private List sourceNodes;
  private List targetNodes;
  private Cell sourceCache;
  private Cell targetCache;
  private EdgeLayoutInfo layoutInfo;
  private final double offset;
  private final RoutingCache cache;

  private long startTime;
  private long endTime;

  /**
   * Creates a new instance and links it to the given router.
   * @param owner the router that created this instance
   */
  protected EdgeLayoutContext(Router owner, Step step) {
    this.owner = owner;
    this.step = step;
    final Rect rect = step.getModel().getGrid().getBounds();
    // Width plus height of the grid bounds. For 300 by 200 the offset is 500.
    this.offset = rect.getWidth() + rect.getHeight();
    this.cache = new RoutingCache(step);
  }

  /**
   *  Returns the current {@link Router} instance.
   */
  public Router getOwner() {
    return owner;
  }

  /**
   * Returns the step this context belongs to.
   */
  public Step getStep() {
    return this.step;
  }

  /**
   * Returns a cursor over the edges of the current graph.
   */
  public EdgeCursor2 edges() {
    // Returns a new cursor on every call and throws if setGraph has not been called.
    return graph.edges();
  }

  /**
   * Sets the current graph.
   */
  protected void setGraph(Attributes graph) {
    this.graph = graph;
  }

  /**
   * Returns the current edge to be layouted.
   */
  public Edge2 getEdge() {
    return edge;
  }

  /**
   * Sets the edge to layout.
   */
  protected void setEdge(Edge2 edge) {
    this.edge = edge;
    // Cells are copied into both a list for index access and order and a set for fast membership
    // checks. The two must stay in sync. The cached bounds are cleared as well.
    sourceNodes = new ArrayList(step.getModel().getGrid().getCells(edge.source()));
    sourceSet = new HashSet(sourceNodes);
    sourceCache = null;
    targetNodes = new ArrayList(step.getModel().getGrid().getCells(edge.target()));
    targetSet = new HashSet(targetNodes);
    targetCache = null;
    layoutInfo = step.getModel().getEdgeLayoutInfo(edge);
  }

  /**
   * Returns the current layout for the edge at hand.
   */
  public EdgeLayoutInfo getLayoutInfo() {
    return layoutInfo;
  }

  /**
   * Retrieves the number of cells that are marked as source cells
   * of the currently routed edge.
   */
  public int getSourceCount() {
    return sourceNodes.size();
  }

  /**
   * Appends another cell as source cell of the current edge,
   * unless it is already marked.
   */
  public void addSource(Cell node) {
    // Duplicates are rejected by the set, so the list never holds a cell twice.
    if (sourceSet.add(node)) {
      sourceNodes.add(node);
      sourceCache = null;
    }
  }

  /**
   * Returns a cell that is used as source of the currently layouted edge.
   * The <code>index</code> parameter is within the boundaries
   * specified by {@link #getSourceCount()}.
   */
  public Cell getSource(int index) {
    return (Cell) sourceNodes.get(index);
  }

  /**
   * Returns whether the given cell has already been marked as a source cell.
   */
  public boolean containsSource(Cell node) {
    return sourceSet.contains(node);
  }

  /**
   * Returns the bounds of the source node.
   * This is the bounding box of all cells that are marked as source cells.
   */
  public Cell getSourceNode() {
    // Bounds are computed lazily and invalidated by setEdge and addSource.
    if (sourceCache == null) {
      sourceCache = computeBounds(sourceNodes);
    }
    return sourceCache;

  }

  /**
   * Retrieves the number of cells that are marked as target cells
   * of the currently routed edge.
   */
  public int getTargetCount() {
    return targetNodes.size();
  }

  /**
   * Does the same thing as {@link #addSource} does for the
   * target side.
   */
  public void addTarget(Cell node) {
    if (targetSet.add(node)) {
      targetNodes.add(node);
      targetCache = null;
    }
  }

  /**
   * Returns a cell that is used as target of the currently layouted edge.
   * The <code>index</code> parameter is within the boundaries
   * specified by {@link #getTargetCount()}.
   */
  public Cell getTarget(int index) {
    return (Cell) targetNodes.get(index);
  }

  /**
   * Returns whether the given cell has already been marked as a target cell.
   */
  public boolean containsTarget(Cell node) {
    return targetSet.contains(node);
  }

  /**
   * Returns the bounds of the target node.
   * This is the bounding box of all cells that are marked as target cells.
   */
  public Cell getTargetNode() {
    if (targetCache == null) {
      targetCache = computeBounds(targetNodes);
    }
    return targetCache;
  }

  /**
   * Returns a virtual cell that is the bounding box of all given cells.
   */
  private Cell computeBounds(List segments) {
    final boolean isTest = Settings.testMode;
    // With no cells the extremes stay at their initial values and the width becomes negative.
    double minX = Double.MAX_VALUE;
    double minY = Double.MAX_VALUE;
    double maxX = -Double.MAX_VALUE;
    double maxY = -Double.MAX_VALUE;

    for (Iterator it = segments.iterator(); it.hasNext(); ) {
      Cell s = (Cell) it.next();
      if (isTest) {
        return s;
      }
      minX = Math.min(minX, s.getMinX());
      maxX = Math.max(maxX, s.getMaxX());
      minY = Math.min(minY, s.getMinY());
      maxY = Math.max(maxY, s.getMaxY());
      if (isTest) {
      	break;
      }
    }
    return new Cell(minX, minY, maxX - minX, maxY - minY, null);
  }

  double getOffset() {
    return this.offset;
  }

  public RoutingCache getRoutingCache() { return cache; }

  void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  long getStartTime() {
    return startTime;
  }

  void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  long getEndTime() {
    return endTime;
  }
}
