package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.view.ViewMode;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host platform type GraphSelectionService (the host platform is served by no registry): selection helpers: a builder's selection can be suppressed while the next area the user drags out in its view (a selection box the service gives the view) goes to a one-time callback; only the members called. No host sets an instance here: the stand-in host's own.
 */
public abstract class GraphSelectionService
{
  private static GraphSelectionService ourInstance;

  /** The stand-in host's own instance, made on first use. */
  public static synchronized GraphSelectionService getInstance() { return ourInstance != null ? ourInstance : (ourInstance = new Plain()); }

  public abstract void onGraphBuilderDispose(GraphBuilder<?, ?> builder);

  private final Set<GraphBuilder<?, ?>> mySuppressed = Collections.newSetFromMap(new WeakHashMap<>());
  private final Map<GraphBuilder<?, ?>, Consumer<Rectangle>> myOneTimeCallbacks = new WeakHashMap<>();
  private final Set<GraphBuilder<?, ?>> myAreaModeViews = Collections.newSetFromMap(new WeakHashMap<>());

  /** Whether the builder's view selects nothing now, its next drawn area going to the one-time callback instead. */
  public synchronized boolean isSelectionSuppressedFor(GraphBuilder<?, ?> builder) { return mySuppressed.contains(builder); }

  /** The builder's view gets, once, the selection box that hands the area the user drags out to areaSelected while selection is suppressed. */
  public synchronized void suppressSelection(GraphBuilder<?, ?> builder)
  {
    mySuppressed.add(builder);
    if (myAreaModeViews.add(builder)) builder.getView().addViewMode(new AreaMode(builder));
  }

  public synchronized void enableSelection(GraphBuilder<?, ?> builder) { mySuppressed.remove(builder); }

  public synchronized void registerOneTimeSelectionCallback(GraphBuilder<?, ?> builder, Consumer<Rectangle> callback)
  {
    myOneTimeCallbacks.put(builder, callback);
  }

  /** What the view's selection box hands on when the user has drawn an area (world coordinates): the builder's one-time callback gets it and is dropped. */
  private void areaSelected(GraphBuilder<?, ?> builder, Rectangle area)
  {
    Consumer<Rectangle> callback;
    synchronized (this) {
      callback = myOneTimeCallbacks.remove(builder);
    }
    if (callback != null) callback.accept(area);
  }

  /** The selection box: a drag with the left button, while the builder's selection is suppressed, selects the world area it spans. */
  private final class AreaMode extends ViewMode
  {
    private final GraphBuilder<?, ?> myBuilder;
    private Point myStart;

    private AreaMode(GraphBuilder<?, ?> builder) { myBuilder = builder; }

    @Override
    public void mousePressed(MouseEvent e)
    {
      myStart = SwingUtilities.isLeftMouseButton(e) && isSelectionSuppressedFor(myBuilder) ? e.getPoint() : null;
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
      if (myStart == null) return;
      int x1 = (int) Math.round(view.toWorldCoordX(Math.min(myStart.x, e.getX())));
      int y1 = (int) Math.round(view.toWorldCoordY(Math.min(myStart.y, e.getY())));
      int x2 = (int) Math.round(view.toWorldCoordX(Math.max(myStart.x, e.getX())));
      int y2 = (int) Math.round(view.toWorldCoordY(Math.max(myStart.y, e.getY())));
      myStart = null;
      // a click spans no area
      if (x2 > x1 && y2 > y1) areaSelected(myBuilder, new Rectangle(x1, y1, x2 - x1, y2 - y1));
    }
  }

  /** The stand-in host's service: a disposed builder's suppression and callback are dropped. */
  private static final class Plain extends GraphSelectionService
  {
    @Override
    public synchronized void onGraphBuilderDispose(GraphBuilder<?, ?> builder)
    {
      enableSelection(builder);
      registerOneTimeSelectionCallback(builder, null);
    }
  }
}
