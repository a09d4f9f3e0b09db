/*
 * Registers a new EdgeGraphicsData writer for edge keys with the writer registry passed to
 * register.
 */
package graphml.io2;

/**
 * Registers the edge graphics writer.
 *
 * @see EdgeGraphicsData
 */
class EdgeGraphicsRegistrar implements WriterRegistrar {
    private final GraphMLHandlerSet owner;

    EdgeGraphicsRegistrar(GraphMLHandlerSet owner) {
        this.owner = owner;
    }

    public void register(WriterRegistry serialization) {
        // Each call registers a separate new writer instance.
        serialization.register(new EdgeGraphicsData(), KeyKind.EDGE);
    }

}
