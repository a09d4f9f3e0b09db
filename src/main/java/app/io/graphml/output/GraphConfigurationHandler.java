package app.io.graphml.output;

/** The configuration writer of a graph: it names the configuration of each item written. */
public abstract class GraphConfigurationHandler implements ConfigurationWriter {
}
