package app.layout.routing.support;

/**
 * Stand-in (plain, for the orthogonal layout core that the tree lacks): data keys that the core's
 * stages read.
 */
public final class StageKeys {

  /** Edge to Integer: how much an edge weighs when paths are chosen. */
  public static final Object WEIGHT_KEY = "app.layout.routing.support.StageKeys.WEIGHT";

  /** Node to app.geom.Partitioning: how a node's border is divided among its edges. */
  public static final Object PARTITIONS_KEY = "app.layout.routing.support.StageKeys.PARTITIONS";

  /** Node to app.layout.Margin: the room kept at a node's border. */
  public static final Object MARGINS_KEY = "app.layout.routing.support.StageKeys.MARGINS";

  private StageKeys() {
  }
}
