package app.diagram.layout;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.Node2;
import graph.edit.DefaultFactory;
import graph.edit.Tag;

import java.util.Map;

/**
 * Copies graphs so that nodes and edges of a Selection keep a copy of their realizer. Other graphs
 * fall back to DefaultFactory.
 */
public class GraphCopier2 implements Tag {
  private final static Tag DEFAULT_FACTORY = new DefaultFactory ();

  public Attributes createGraph (final Object r) {
    // A Selection argument is passed to the new Selection's constructor. Anything else gives a
    // plain new Selection.
    if (r instanceof Graph2D)
      return new Graph2D ((Graph2D) r);
    return new Graph2D ();
  }
  
  /**
   * Creates a node in the target graph. If the given object is a node of a
   * <code>Selection</code>, its realizer is copied as well.
   * @param target the graph to create the new node in.
   * @param tag the object the node is created for.
   * @return the newly created node.
   */
  public Node2 copyNode (final Attributes target, final Object tag) {
    if(tag instanceof Node2) {
      final Node2 node = (Node2) tag;
      final Attributes orig = node.getGraph ();
      if(orig instanceof Graph2D){
        final NodeRealizer src = ((Graph2D) orig).getRealizer (node);
        // The target is cast to Selection whenever the source is one. A target of another type
        // throws ClassCastException.
        return ((Graph2D)target).createNode (copyNodeRealizer (src));
      }
    }
    // Tags that are not nodes of a Selection get a node with no copied realizer.
    return target.createNode();
  }
  
  /**
   * Creates an edge in the target graph. If the given object is an edge of a
   * <code>Selection</code>, its realizer is copied as well.
   * @param target the graph to create the new edge in.
   * @param source the source node for the new edge.
   * @param dest the target node for the new edge.
   * @param tag the object the edge is created for.
   * @return the newly created edge.
   */
  public Edge2 copyEdge (
      final Attributes target, final Node2 source, final Node2 dest,
      final Object tag) {
    if(tag instanceof Edge2) {
      final Edge2 edge = (Edge2) tag;
      final Attributes orig = edge.getGraph ();
      if(orig instanceof Graph2D){
        final EdgeRealizer src = ((Graph2D) orig).getRealizer (edge);
        return ((Graph2D)target).createEdge (
            source, dest, copyEdgeRealizer (src));
      }
    }
    // Tags that are not edges of a Selection get an edge with no copied realizer.
    return target.createEdge (source, dest);
  }

  protected NodeRealizer copyNodeRealizer (final NodeRealizer src) {
    // Override point for how node realizers are copied. The same hook serves both copyNode
    // overloads.
    return src.createCopy ();
  }
  
  /**
   * Copies a node and a node's data. This implementation checks if the
   * specified {@code node}'s graph is an instance of {@code Selection}.
   * If this is not the case, this implementation delegates to an underlying
   * default copy factory.
   * @param target the graph to copy the new node into.
   * @param node the node whose data to copy.
   * @return the newly created and copied node.
   */
  public Node2 createNode (final Attributes target, final Node2 node) {
    final Attributes src = node.getGraph ();
    if (src instanceof Graph2D) {
      // Here too the target must be a Selection whenever the source is one.
      return ((Graph2D)target).createNode (
          copyNodeRealizer (((Graph2D)src).getRealizer (node)));
    }
    return DEFAULT_FACTORY.createNode (target, node);
  }

  /**
   * Override point for how edge realizers are copied. The same hook serves both copyEdge
   * overloads.
   */
  protected EdgeRealizer copyEdgeRealizer (final EdgeRealizer src) {
    return src.createCopy ();
  }
  
  /**
   * Copies an edge and an edge's data. This implementation checks if the
   * specified {@code edge}'s graph is an instance of <code>Selection</code>.
   * If this is not the case, this implementation delegates to an underlying
   * default copy factory.
   * @param target the graph to copy the new edge into.
   * @param source the source node for the new copy.
   * @param dest the target node for the new copy.
   * @param edge the edge whose data to copy.
   * @return the newly created and copied edge.
   */
  public Edge2 createEdge (
      final Attributes target, final Node2 source, final Node2 dest,
      final Edge2 edge) {
    final Attributes src = edge.getGraph ();
    if (src instanceof Graph2D) {
      return ((Graph2D)target).createEdge (
          source, dest, copyEdgeRealizer (((Graph2D)src).getRealizer (edge)));
    }
    return DEFAULT_FACTORY.createEdge (target, source, dest, edge);
  }

  public Attributes newGraph () {
    return new Graph2D ();
  }
  
  /**
   * Graph-level data is not copied by either overload.
   */
  public void initGraph (final Attributes target, final Attributes src) {
    
  }
  
  public void initGraphWithMaps (
      final Attributes target, final Attributes src, 
      final Map nm, final Map em) {
    
  }
}
