/*
 * Answers group queries during writing by forwarding to a FamilyGrouping: a group counts as
 * expanded when it is not a folder, and parents, children and folders come from the grouping. Edge
 * ends come from the edge itself, graph attributes from the write context, and the root is always
 * null.
 */
package graphml.io2;

import layout.grouping.FamilyGrouping;
import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeList;
import app.reflect.Node2;

import java.util.ArrayList;

/**
 * Adapts a {@link FamilyGrouping} to the NodeGroupSupport interface.
 */
public class GroupNodeAdapter implements NodeGroupSupport {
  private final FamilyGrouping delegate;

  public GroupNodeAdapter(FamilyGrouping grouping) {
    this.delegate = grouping;
  }

  public boolean isGroupExpanded(WriteContext context, Node2 groupNode) {
    return !delegate.isFolder(groupNode);
  }

  public EdgeList getChildEdges(WriteContext context, Node2 groupNode) {
    return new EdgeList(delegate.getChildren(groupNode));
  }

  public Node2 getRoot(WriteContext context) {
    return null;
  }

  public Node2 getParentNode(WriteContext context, Node2 node) {
    return delegate.getParent(node);
  }

  public Node2 findFolder(WriteContext context, Node2 source, Node2 target) {
    return delegate.findFolder(source, target);
  }

  public ArrayList createSequence(WriteContext context, Attributes hint) {
    // With fewer than three context entities the list is sized to the hint's node count, e.g.
    // capacity 10 for 10 nodes; otherwise the default capacity is used.
    if (context.getEntities().size() < 3) {
      return new ArrayList(hint.nodeCount());
    }
    return new ArrayList();
  }

  public Attributes getGraphAttributes(WriteContext context, Node2 groupNode) {
    return context.getGraph();
  }

  public Node2 getSourceNode(WriteContext context, Edge2 edge) {
    return edge.getSource();
  }

  public Node2 getTargetNode(WriteContext context, Edge2 edge) {
    return edge.getTarget();
  }

  /**
   * Creates a node group support adapter for the given attribute if supported.
   */
  public static GroupNodeAdapter createIfSupported(Attributes graph) {
    // Returns null when the graph does not support family grouping, so callers must check the
    // result.
    if (FamilyGrouping.supports(graph)) {
      FamilyGrouping grouping = new FamilyGrouping(graph);    
      return new GroupNodeAdapter(grouping);
    }
    return null;
  }
}
