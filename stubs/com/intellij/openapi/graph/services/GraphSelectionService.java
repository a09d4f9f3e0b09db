package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.builder.GraphBuilder;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;

/**
 * Stand-in for the host platform type GraphSelectionService (the host platform is served by no registry): selection helpers: a builder's selection can be suppressed while the next area the user draws goes to a one-time callback; only the members called. The host registers the one instance; without one, the stand-in host's own.
 */
public abstract class GraphSelectionService
{
  private static GraphSelectionService ourInstance;

  /** The instance the host set, else the stand-in host's own. */
  public static synchronized GraphSelectionService getInstance() { return ourInstance != null ? ourInstance : (ourInstance = new Plain()); }

  public static synchronized void setInstance(GraphSelectionService service) { ourInstance = service; }

  public abstract void onGraphBuilderDispose(GraphBuilder<?, ?> builder);

  private final Set<GraphBuilder<?, ?>> mySuppressed = Collections.newSetFromMap(new WeakHashMap<>());
  private final Map<GraphBuilder<?, ?>, Consumer<Rectangle>> myOneTimeCallbacks = new WeakHashMap<>();

  /** Whether the builder's view selects nothing now, its next drawn area going to the one-time callback instead. */
  public synchronized boolean isSelectionSuppressedFor(GraphBuilder<?, ?> builder) { return mySuppressed.contains(builder); }

  public synchronized void suppressSelection(GraphBuilder<?, ?> builder) { mySuppressed.add(builder); }

  public synchronized void enableSelection(GraphBuilder<?, ?> builder) { mySuppressed.remove(builder); }

  public synchronized void registerOneTimeSelectionCallback(GraphBuilder<?, ?> builder, Consumer<Rectangle> callback)
  {
    myOneTimeCallbacks.put(builder, callback);
  }

  /** What the view's selection box hands on when the user has drawn an area (world coordinates): the builder's one-time callback gets it and is dropped. */
  public void areaSelected(GraphBuilder<?, ?> builder, Rectangle area)
  {
    Consumer<Rectangle> callback;
    synchronized (this) {
      callback = myOneTimeCallbacks.remove(builder);
    }
    if (callback != null) callback.accept(area);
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
