package layout.hierarchic.layering;

import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;
import layout.Graph2;
import layout.hierarchic.Ports;

/**
 * Runs a layer assigner as a {@link Layerer}: the edges the assigner takes out of the graph are
 * put back once the layers are known.
 */
public class CoreLayering implements Layerer {
    private final Ports assigner;

    public CoreLayering(Ports assigner) {
        this.assigner = assigner;
    }

    public void layer(Graph2 graph, LayerContext context, LayerHints hints) {
        EdgeChain removed = new EdgeChain();
        int count = assigner.assignLayers(graph, context.getLayers(), removed);
        for (EdgeCursor2 ec = removed.cursor(); ec.ok(); ec.next()) {
            // Only edges the graph no longer holds are put back, so an edge the assigner already
            // restored is not reinserted a second time.
            if (!graph.containsEdge(ec.edge())) {
                graph.reInsertEdge(ec.edge());
            }
        }
        context.setLayerCount(count);
    }
}
