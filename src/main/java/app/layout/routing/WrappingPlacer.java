/*
 * Hands layout and bounds computation to a wrapped placer, while keeping a NodeFilter and its own
 * orientation. computeBounds wraps the top-level ports map in a ForwardingNodeMap tied to this
 * placer before delegating. createStage wraps the inner placer's stage in a TreeLayoutStep.
 * Because the wrapped placer does the placing, getChildConnector and placeSubtree throw if they
 * are ever called.
 */
package app.layout.routing;

import app.reflect.AttributeMap;
import app.reflect.Node2;
import app.reflect.NodeMapping;
import layout.Graph2;

class WrappingPlacer extends RoutingUtil {

  private final NodePlacer wrappedPlacer;
  private final NodeFilter outer;

  public WrappingPlacer(NodeFilter outer, NodePlacer wrappedPlacer, Orientation orientation) {
    super(orientation);
    this.outer = outer;
    this.wrappedPlacer = wrappedPlacer;
  }

  public void layout(Node2 subroot, NodeMapping connectors) {
    wrappedPlacer.layout(subroot, connectors);
  }

  protected byte getChildConnector(Node2 node) {
    throw new UnsupportedOperationException("This method should not be reached since the wrapped NodePlacer determines the child connector.");
  }

  public NodeBox computeBounds(AttributeMap topLevelPorts, AttributeMap boundsMap, Graph2 graph, Node2 subtreeRoot, byte connector) {
    ForwardingNodeMap ports = new ForwardingNodeMap(this, topLevelPorts);
    return wrappedPlacer.computeBounds(ports, boundsMap, graph, subtreeRoot,
        connector);
  }

  protected PathBuilder placeSubtree(Node2 subroot, byte subrootConnector
      ) {
    throw new UnsupportedOperationException("This method should not be reached since the wrapped NodePlacer places the subtree.");
  }

  public LayoutResult createStage(LayoutContext context, Graph2 graph, Node2 subroot) {
    return new TreeLayoutStep(this, wrappedPlacer.createStage(context, graph, subroot), context, graph, subroot, orientation);
  }

  /**
   * Reads the filter of a given placer, which has no instance getter.
   */
  static NodeFilter filterOf(WrappingPlacer placer) {
    return placer.outer;
  }
}
