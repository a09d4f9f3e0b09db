package app.diagram;

import app.diagram.layout.Graph2D;

/**
 * A diagram whose look follows a named configuration of the shared {@link ConfigurationManager}.
 */
public class ExtendedGraph extends Graph2D
{
  /**
   * One manager is shared by every ExtendedGraph, so configurations registered for one graph are
   * seen by all.
   */
  private static final ConfigurationManager MANAGER = new ConfigurationManager();

  /**
   * This is null until set, and names a configuration of the shared manager.
   */
  private String configuration;

  public static ConfigurationManager getConfigurationManager()
  {
    return MANAGER;
  }

  public String getConfiguration()
  {
    return configuration;
  }

  public void setConfiguration(String configuration)
  {
    this.configuration = configuration;
  }
}
