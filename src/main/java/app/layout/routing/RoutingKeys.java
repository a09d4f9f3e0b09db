package app.layout.routing;

/**
 * Data keys of the edge routers.
 */
public final class RoutingKeys {

  /** Key of the routing style of the edges: an {@link EdgeStyle} per edge. */
  public static final Object EDGE_STYLE_KEY = "app.layout.routing.RoutingKeys.EDGE_STYLE";

  /** Key of the edge map that marks with {@link #ROUTE_MARK} the edges to route straight after a layout. */
  public static final Object ROUTE_MAP_KEY = "app.layout.routing.RoutingKeys.ROUTE_MAP";

  /** Key under which the routing layouter puts itself and its edge map while its router runs. */
  public static final Object ROUTE_KEY = "app.layout.routing.RoutingKeys.ROUTE";

  /** The value in the {@link #ROUTE_MAP_KEY} map of an edge to route straight. */
  public static final Object ROUTE_MARK = "app.layout.routing.RoutingKeys.ROUTE_MARK";

  /**
   * Only constants live here, and the private constructor stops the class from being instantiated.
   */
  private RoutingKeys() {
  }
}
