package app.layout.routing;

/**
 * Data keys of the edge routers.
 */
public final class RoutingKeys {

  /** Key of the routing style of the edges: an {@link EdgeStyle} per edge. */
  public static final Object EDGE_STYLE_KEY = "app.layout.routing.RoutingKeys.EDGE_STYLE";

  private RoutingKeys() {
  }
}
