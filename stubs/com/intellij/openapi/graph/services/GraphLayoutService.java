package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.layout.Layouter;
import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the host platform type GraphLayoutService (the host platform is served by no registry): runs layouts of builders; only the members called. The host registers the one instance.
 */
public abstract class GraphLayoutService
{
  private static GraphLayoutService ourInstance;

  public static GraphLayoutService getInstance() { return ourInstance; }

  public static void setInstance(GraphLayoutService service) { ourInstance = service; }

  public abstract LayoutQuery queryLayout(GraphBuilder<?, ?> builder);

  public interface LayoutQuery
  {
    LayoutQuery withLayouter(Layouter layouter);

    void run();

    CompletableFuture<Void> runAsync();
  }
}
