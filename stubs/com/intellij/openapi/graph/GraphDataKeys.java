package com.intellij.openapi.graph;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.view.Graph2DView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

/**
 * Stand-in for the host platform type GraphDataKeys (the host platform is served by no registry): the data keys of a graph view and the data providers added to views.
 */
public final class GraphDataKeys
{
  private GraphDataKeys() {}

  public static final DataKey<GraphBuilder<?, ?>> GRAPH_BUILDER = DataKey.create("Graph.Builder");

  private static final Map<Graph2DView, List<Function<String, Object>>> ourProviders = new WeakHashMap<>();

  public static void addDataProvider(Graph2DView view, Function<String, Object> provider)
  {
    synchronized (ourProviders) { ourProviders.computeIfAbsent(view, v -> new ArrayList<>()).add(provider); }
  }

  public static Object getData(Graph2DView view, String dataId)
  {
    synchronized (ourProviders) {
      for (Function<String, Object> provider : ourProviders.getOrDefault(view, List.of())) {
        Object data = provider.apply(dataId);
        if (data != null) return data;
      }
    }
    return null;
  }
}
