package graphml.io2;

import g.g.n.KeyKind;
import g.g.n.g.WriterRegistrar;
import g.g.n.g.WriterRegistry;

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
        serialization.register(new NodeGraphicsData(), KeyKind.NODE);
    }

}
