package app.layout.routing;

import app.util.MapAdapter;

import java.util.Map;

/**
 * The port constraints the group step puts in place of the graph's own while a group is laid
 * out: the values of a plain map, null for an edge it does not hold.
 */
class PortMapValue extends MapAdapter {

    private final Map flags;

    PortMapValue(Map flags) {
        this.flags = flags;
    }

    public Object get(Object edge) {
        // Any key the map does not hold, of any type, reads as null.
        return flags.get(edge);
    }
}
