package app.layout.grouping;

/**
 * Stand-in (plain, for the grouping part of the orthogonal layout core that the tree lacks): data
 * keys of grouped graphs.
 */
public final class GroupingKeys {

  /** Node to app.geom.Size: the least size of a group node. */
  public static final Object MIN_NODE_SIZE_KEY = "app.layout.grouping.GroupingKeys.MIN_NODE_SIZE";

  private GroupingKeys() {
  }
}
