package app.graph.attributes;

import app.reflect.Attributes;
import app.reflect.EdgeChain;
import app.reflect.EdgeSet;

/**
 * A graph with incidences: groups of its edges, such as the edges of one hyperedge.
 */
public class Graph {
    private final Attributes attributes;
    private final EdgeSet incidences = new EdgeSet();

    public Graph(Attributes attributes) {
        this.attributes = attributes;
    }

    /**
     * The underlying graph.
     */
    public Attributes attributes() {
        return attributes;
    }

    /**
     * Adds an incidence of the given edges of the underlying graph.
     */
    public Incidence addIncidence(EdgeChain edges) {
        // The edges are stored as given; they are not checked against the underlying graph.
        Incidence incidence = new Incidence(edges);
        incidences.add(incidence);
        return incidence;
    }

    public IncidenceList incidences() {
        // Each call builds a new list over the incidences added up to that call.
        return new IncidenceList(incidences.cursor());
    }
}
