package app.layout.routing;

import layout.Graph2;
import app.reflect.AttributeMap;
import app.reflect.Node2;
import app.reflect.NodeMapping;

/**
 * place and computeLayout always go to primary; secondary is only reachable through secondaryOf.
 */
public class ForwardingPlacer
  implements Layout
{
  private final Layout primary;
  private final Layout secondary;

  public ForwardingPlacer(Layout primary, Layout secondary)
  {
    this.primary = primary;
    this.secondary = secondary;
  }

  public void place(Node2 root, NodeMapping orientations)
  {
    this.primary.place(root, orientations);
  }

  public NodeBox computeLayout(AttributeMap context, AttributeMap childInfo, Graph2 graph, Node2 child, byte orientation)
  {
    return this.primary.computeLayout(context, childInfo, graph, child, orientation);
  }

  public LayoutResult createMapper(LayoutContext parentContext, Graph2 graph, Node2 node)
  {
    // Passes this placer itself, so NodeLayout can reach both layouts.
    return new NodeLayout(parentContext, graph, node, this);
  }

  private Layout getSecondary()
  {
    return this.secondary;
  }

  static Layout secondaryOf(ForwardingPlacer forwardingPlacer)
  {
    return forwardingPlacer.getSecondary();
  }
}
