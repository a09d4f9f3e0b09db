package app.diagram;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds the named configurations of the diagram; a configuration is a map keyed by component
 * class. The default configuration is there from the start under {@link #DEFAULT_NAME}.
 */
public class ConfigurationManager
{
  public static final String DEFAULT_NAME = "DEFAULT";

  private final Map configs = new HashMap();
  private final Map defaultConfiguration = new HashMap();

  public ConfigurationManager()
  {
    // The default map is held both here and in configs, so changes made through either show in
    // both. Registering DEFAULT_NAME replaces only the configs entry.
    configs.put(DEFAULT_NAME, defaultConfiguration);
  }

  public Set getConfigurationNames()
  {
    // The read-only view follows later registrations.
    return Collections.unmodifiableSet(configs.keySet());
  }

  /** Registering an existing name replaces its configuration. */
  public void register(String name, Map configuration)
  {
    configs.put(name, configuration);
  }

  public Map getConfiguration(String name)
  {
    // Returns null for a name that was never registered.
    return (Map)configs.get(name);
  }

  public Map getDefaultConfiguration()
  {
    return defaultConfiguration;
  }
}
