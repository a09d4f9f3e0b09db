package app.io.graphml.output;

/** Names the configuration of an item written; null for none. */
public interface ConfigurationWriter {
  /**
   * Callers must handle null, which means the item has no configuration.
   */
  String configurationOf(Object item);
}
