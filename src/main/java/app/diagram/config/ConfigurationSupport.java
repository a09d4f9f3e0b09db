package app.diagram.config;

import app.diagram.ConfigurationManager;
import app.diagram.ExtendedGraph;
import app.reflect.Attributes;

/** The configurations of a graph that follows named configurations. */
public class ConfigurationSupport {
  private final ExtendedGraph graph;

  private ConfigurationSupport(ExtendedGraph graph) {
    this.graph = graph;
  }

  /** The configuration support of the graph, or null for a graph without configurations. */
  public static ConfigurationSupport of(Attributes graph) {
    // Only an ExtendedGraph has configurations. Each call makes a new wrapper.
    return graph instanceof ExtendedGraph ? new ConfigurationSupport((ExtendedGraph) graph) : null;
  }

  public ConfigurationManager getManager() {
    // The manager is shared by all ExtendedGraphs, not held for this graph alone.
    return ExtendedGraph.getConfigurationManager();
  }

  /** The name of the graph's configuration, or null. */
  public String getConfiguration() {
    return graph.getConfiguration();
  }
}
