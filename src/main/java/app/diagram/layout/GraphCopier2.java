package app.diagram.layout;

import app.reflect.Edge2;
import app.reflect.EdgeFactory;
import app.reflect.GraphCopier;
import app.reflect.Node2;
import graph.core.DefaultFactory;
import graph.edit.CopyFactory;

import java.util.Map;

/**
 * Copies graphs so that nodes and edges of a Selection keep a copy of their realizer. Other graphs
 * fall back to DefaultFactory.
 */
public class GraphCopier2 implements CopyFactory, GraphCopier {
  private final static CopyFactory DEFAULT_FACTORY = new DefaultFactory ();

  public EdgeFactory createGraph (final Object r) {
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
  public Node2 copyNode (final EdgeFactory target, final Object tag) {
    if(tag instanceof Node2) {
      final Node2 node = (Node2) tag;
      final EdgeFactory orig = node.getGraph ();
      if(orig instanceof Graph2D){
        final GraphContext src = ((Graph2D) orig).getNodeRealizer  (node);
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
      final EdgeFactory target, final Node2 source, final Node2 dest,
      final Object tag) {
    if(tag instanceof Edge2) {
      final Edge2 edge = (Edge2) tag;
      final EdgeFactory orig = edge.getGraph ();
      if(orig instanceof Graph2D){
        final RenderContext src = ((Graph2D) orig).getEdgeRealizer (edge);
        return ((Graph2D)target).createEdge (
            source, dest, copyEdgeRealizer (src));
      }
    }
    // Tags that are not edges of a Selection get an edge with no copied realizer.
    return target.createEdge (source, dest);
  }

  protected GraphContext copyNodeRealizer (final GraphContext src) {
    // Override point for how node realizers are copied. The same hook serves both copyNode
    // overloads.
    return src.duplicate ();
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
  public Node2 copyNode (final EdgeFactory target, final Node2 node) {
    final EdgeFactory src = node.getGraph ();
    if (src instanceof Graph2D) {
      // Here too the target must be a Selection whenever the source is one.
      return ((Graph2D)target).createNode (
          copyNodeRealizer (((Graph2D)src).getNodeRealizer (node)));
    }
    return DEFAULT_FACTORY.copyNode (target, node);
  }

  /**
   * Override point for how edge realizers are copied. The same hook serves both copyEdge
   * overloads.
   */
  protected RenderContext copyEdgeRealizer (final RenderContext src) {
    return src.copy ();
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
  public Edge2 copyEdge (
      final EdgeFactory target, final Node2 source, final Node2 dest,
      final Edge2 edge) {
    final EdgeFactory src = edge.getGraph ();
    if (src instanceof Graph2D) {
      return ((Graph2D)target).createEdge (
          source, dest, copyEdgeRealizer (((Graph2D)src).getEdgeRealizer (edge)));
    }
    return DEFAULT_FACTORY.copyEdge (target, source, dest, edge);
  }

  public EdgeFactory createGraph () {
    return new Graph2D ();
  }
  
  /**
   * Graph-level data is not copied by either overload.
   */
  public void copyGraphData (final EdgeFactory src, final EdgeFactory target) {
    
  }
  
  public void copyGraphData (
      final EdgeFactory src, final EdgeFactory target, 
      final Map nm, final Map em) {
    
  }
}
