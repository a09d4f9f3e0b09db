package app.diagram.layout;

import app.reflect.AttributeMap;

/**
 * What a {@link RoutingLayouter} puts on the graph while its router runs: itself, and its map of
 * the edges it routes straight afterwards, which this map answers from.
 */
final class RouteValue implements AttributeMap {
    /**
     * Lets code that finds this value on the graph reach the running layouter. It plays no part in
     * the lookups, which all go to routeMap.
     */
    final RoutingLayouter layouter;
    private final AttributeMap routeMap;

    RouteValue(RoutingLayouter layouter, AttributeMap routeMap) {
        this.layouter = layouter;
        this.routeMap = routeMap;
    }

    public Object get(Object key) {
        return routeMap.get(key);
    }

    public boolean getBool(Object key) {
        return routeMap.getBool(key);
    }

    public int getInt(Object key) {
        return routeMap.getInt(key);
    }

    public double getDouble(Object key) {
        return routeMap.getDouble(key);
    }
}
