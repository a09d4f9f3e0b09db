/*
 * Wraps two NodePlacers, forwarding layout and bounds work to the first one. Stages it creates get
 * the wrapper itself, and the second placer is reached through the static secondaryOf accessor.
 */
package app.layout.routing;

import layout.Graph2;
import app.reflect.AttributeMap;
import app.reflect.Node2;
import app.reflect.NodeMapping;

/**
 * layout and computeBounds always go to primary; secondary is only reachable through secondaryOf.
 */
public class ForwardingPlacer
  implements NodePlacer
{
  private final NodePlacer primary;
  private final NodePlacer secondary;

  public ForwardingPlacer(NodePlacer primary, NodePlacer secondary)
  {
    this.primary = primary;
    this.secondary = secondary;
  }

  public void layout(Node2 root, NodeMapping orientations)
  {
    this.primary.layout(root, orientations);
  }

  public NodeBox computeBounds(AttributeMap context, AttributeMap childInfo, Graph2 graph, Node2 child, byte orientation)
  {
    return this.primary.computeBounds(context, childInfo, graph, child, orientation);
  }

  /**
   * Passes this wrapper rather than primary, so the stage can still reach the secondary placer
   * through secondaryOf.
   */
  public LayoutResult createStage(LayoutContext parentContext, Graph2 graph, Node2 node)
  {
    return new NodeLayout(parentContext, graph, node, this);
  }

  private NodePlacer getSecondary()
  {
    return this.secondary;
  }

  /**
   * Package-level route to the private getter, since callers holding only the NodePlacer interface
   * cannot see secondary.
   */
  static NodePlacer secondaryOf(ForwardingPlacer forwardingPlacer)
  {
    return forwardingPlacer.getSecondary();
  }
}
