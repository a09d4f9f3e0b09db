package app.diagram.layout;

import app.reflect.Edge2;
import app.reflect.Node2;
import graph.edit.NodeFilter;

/**
 * Node filter for hit testing that accepts or rejects a graph element by its kind and visibility.
 * Each kind uses one of four bit masks: edges and nodes their own, bends and ports the port mask,
 * text labels and group elements the label mask, node labels the node mask. A visible element
 * passes if its mask has FLAG_ACCEPT and a hidden one if its mask has FLAG_REJECT. Any other
 * object is refused.
 */
public class HitTestFilter implements NodeFilter {
  /**
   * -1 has every bit set, so a mask equal to ALL_FLAGS lets both visible and hidden elements pass.
   */
  public static final int ALL_FLAGS = -1;

  public static final int FLAG_ACCEPT = 1;

  public static final int FLAG_REJECT = 1 << 1;

  final Graph2D graph;

  int nodeMask;

  int edgeMask;

  int portMask;

  int labelMask;

  public HitTestFilter (final Graph2D g) {
    // Every mask is FLAG_ACCEPT, so only visible elements pass. For example, a hidden node gives
    // nodeMask & FLAG_REJECT = 1 & 2 = 0 and is refused.
    this (g, FLAG_ACCEPT, FLAG_ACCEPT, FLAG_ACCEPT, FLAG_ACCEPT);
  }

  public HitTestFilter (
      final Graph2D g, 
      final int nodeMask,
      final int edgeMask, 
      final int portMask, 
      final int labelMask) {
    super ();
    graph = g;
    this.nodeMask = nodeMask;
    this.edgeMask = edgeMask;
    this.portMask = portMask;
    this.labelMask = labelMask;
  }

  public int getNodeMask () {
    return nodeMask;
  }

  public void setNodeMask (final int nodeMask) {
    this.nodeMask = nodeMask;
  }

  public int getEdgeMask () {
    return edgeMask;
  }

  public void setEdgeMask (final int edgeMask) {
    this.edgeMask = edgeMask;
  }

  public int getPortMask () {
    return portMask;
  }

  public void setPortMask (final int portMask) {
    this.portMask = portMask;
  }

  public int getLabelMask () {
    return labelMask;
  }

  public void setLabelMask (final int labelMask) {
    this.labelMask = labelMask;
  }

  public boolean accepts (final Object obj) {
    // The type tests run in this order, so an object matching several types is judged by the first
    // one.
    if (obj instanceof Edge2) {
      final EdgeRealizer i = graph.getRealizer ((Edge2) obj);
      if (i.isVisible ()) return (edgeMask & FLAG_ACCEPT) != 0;
      return (edgeMask & FLAG_REJECT) != 0;
    }
    if (obj instanceof Node2) {
      final NodeRealizer i = graph.getRealizer ((Node2) obj);
      if (i.isVisible ()) return (nodeMask & FLAG_ACCEPT) != 0;
      return (nodeMask & FLAG_REJECT) != 0;
    }
    if (obj instanceof GroupElement) {
      GroupElement l = (GroupElement) obj;
      // Group elements are judged by position rather than visibility. A group whose parent is
      // absent or the root uses the FLAG_ACCEPT bit; any other element uses FLAG_REJECT.
      if (l.isGroup () && (l.getParent () == null || l.getParent ().isRoot ()))
        return (labelMask & FLAG_ACCEPT) != 0;
      else
        return (labelMask & FLAG_REJECT) != 0;
    }
    if (obj instanceof Bend) {
      final EdgeRealizer i = graph.getRealizer (
          ((Bend) obj).getEdge ());
      if (i.isVisible ()) return (portMask & FLAG_ACCEPT) != 0;
      return (portMask & FLAG_REJECT) != 0;
    }
    if (obj instanceof Port2) {
      // A port has no visibility of its own here and follows the edge realizer that owns it.
      final EdgeRealizer i = ((Port2) obj).getOwner ();
      if (i.isVisible ()) return (portMask & FLAG_ACCEPT) != 0;
      return (portMask & FLAG_REJECT) != 0;
    }
    if (obj instanceof TextLabel) {
      final TextLabel l = (TextLabel) obj;
      if (l.isVisible ()) return (labelMask & FLAG_ACCEPT) != 0;
      return (labelMask & FLAG_REJECT) != 0;
    }
    // Node labels follow their node realizer's visibility and use the node mask, not the label
    // mask.
    if (obj instanceof NodeLabel) {
        final NodeRealizer i = ((NodeLabel) obj).getRealizer ();
        if (i.isVisible ()) return (nodeMask & FLAG_ACCEPT) != 0;
        return (nodeMask & FLAG_REJECT) != 0;
    }
    return false;
  }
}
