package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.layout.Layouter;
import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the host platform type GraphLayoutService (the host platform is served by no registry): runs layouts of builders; only the members called. No host sets an instance here: the stand-in host runs the layouter on the builder's graph.
 */
public abstract class GraphLayoutService
{
  private static GraphLayoutService ourInstance;

  /** The stand-in host's own instance, made on first use. */
  public static synchronized GraphLayoutService getInstance() { return ourInstance != null ? ourInstance : (ourInstance = new Plain()); }

  public abstract LayoutQuery queryLayout(GraphBuilder<?, ?> builder);

  public interface LayoutQuery
  {
    LayoutQuery withLayouter(Layouter layouter);

    void run();

    CompletableFuture<Void> runAsync();
  }

  /** The stand-in host's service: runs the library layouter on the builder's graph and repaints its views. */
  private static final class Plain extends GraphLayoutService
  {
    @Override
    public LayoutQuery queryLayout(GraphBuilder<?, ?> builder)
    {
      return new LayoutQuery()
      {
        private Layouter myLayouter;

        @Override
        public LayoutQuery withLayouter(Layouter layouter) { myLayouter = layouter; return this; }

        @Override
        public void run()
        {
          if (myLayouter == null) return;
          ((layout.Layouter2) GraphBase.unwrap(myLayouter, layout.Layouter2.class))
            .doLayout((app.diagram.layout.Graph2D) GraphBase.unwrap(builder.getGraph(), app.diagram.layout.Graph2D.class));
          builder.getGraph().updateViews();
        }

        @Override
        public CompletableFuture<Void> runAsync() { return CompletableFuture.runAsync(this::run, javax.swing.SwingUtilities::invokeLater); }
      };
    }
  }
}
