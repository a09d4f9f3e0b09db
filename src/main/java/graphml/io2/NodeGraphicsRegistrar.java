/*
 * Registers a new NodeGraphicsData writer for node keys with the writer registry passed to
 * register.
 */
package graphml.io2;

/**
 * Registers the node graphics writer.
 *
 * @see NodeGraphicsData
 */
class NodeGraphicsRegistrar implements WriterRegistrar {
    private final GraphMLHandlerSet owner;

    NodeGraphicsRegistrar(GraphMLHandlerSet owner) {
        this.owner = owner;
    }

    public void register(WriterRegistry serialization) {
        // Each call registers a separate new writer instance.
        serialization.register(new NodeGraphicsData(), KeyKind.NODE);
    }

}
