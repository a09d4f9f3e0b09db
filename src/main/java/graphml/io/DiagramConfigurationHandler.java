package graphml.io;

import app.diagram.config.ConfigurationSupport;
import app.io.graphml.output.GraphConfigurationHandler;
import app.reflect.Attributes;

/** Names the configuration of the graph's configuration support for each item written. */
class DiagramConfigurationHandler extends GraphConfigurationHandler
{
  private final ConfigurationSupport support;

  DiagramConfigurationHandler(ConfigurationSupport support, Attributes graph)
  {
    this.support = support;
  }

  public String configurationOf(Object item)
  {
    // The same name for every item: the support's configuration at the time of the write.
    return support.getConfiguration();
  }
}
