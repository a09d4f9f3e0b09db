package app.diagram.layout;

import java.util.Iterator;

import app.reflect.Node2;
import graph.edit.NodeRangeFilterIterator;

/**
 * Finds the element under a point of a view. Invisible elements can be filtered out, and hits on
 * labels without a parent can be redirected.
 */
public class HitTester implements ElementFactory {
  private Graph2DView view;

  public HitTester (final Graph2DView view) {
    super ();
    this.view = view;
  }

  /**
   * Returns the hit information for the given location in the graph of the
   * view. If <code>willInsert</code> is set and a label without a parent is
   * hit, the hit is redirected to the owner's node (mode flag 1) or to the
   * editor of the label model (mode flag 0x40) when that contains the
   * location.
   * 
   * @param x
   *            The <code>x</code> location in graph coordinates.
   * @param y
   *            The <code>y</code> location in graph coordinates.
   * @param findMode
   *            Bit flags selecting which elements are tested.
   * @param willInsert
   *            Whether label hits may be redirected as described above.
   * @return A <code>Port</code> that corresponds to the given location.
   */
  public HitInfo hitTest (
      final double x, 
      final double y,
      final int findMode, 
      final boolean willInsert) {
    final HitInfo h = hitTest (
        getView (), getGraph (), x, y, findMode, willInsert);
    // Redirection needs willInsert, label search (0x10) and a hit label without a parent. With
    // both 1 and 0x40 set, the label-model editor is tried first and the owner's node is the
    // fallback.
    if (willInsert && (findMode & 0x10) != 0 && h.isLabelHit ())
      if (!h.getLabel ().hasParent ())
        if ((findMode & 1) != 0 && (findMode & 0x40) != 0) {
          final TextLabel l = h.getLabel ();
          final NodeRealizer S = l.getOwnerSegment ();
          if (S != null) {
            if (l instanceof NodeLabel) {
              final NodeLabel m = S.getLabel (l.getLabelIndex ());
              if (m != null && m.isVisible () && m.contains (x, y)) {
                return wrapLabel (m);
              } else if (S.getNode () != null && S.contains (x, y)) {
                return wrapNode (S.getNode ());
              }
            } else if (S.getNode () != null && S.contains (x, y)) {
              return wrapNode (S.getNode ());
            }
          }
        } else if ((findMode & 1) != 0) {
          final NodeRealizer S = h.getLabel ().getOwnerSegment ();
          if (S != null && S.getNode () != null) {
            if (S.contains (x, y)) {
              return wrapNode (S.getNode ());
            }
          }
        } else if ((findMode & 0x40) != 0) {
          final TextLabel l = h.getLabel ();
          final NodeRealizer S = l.getOwnerSegment ();
          if (S != null && l instanceof NodeLabel) {
            final NodeLabel m = S.getLabel (l.getLabelIndex ());
            if (m != null && m.isVisible () && m.contains (x, y)) {
              return wrapLabel (m);
            }
          }
        } 
    // If no candidate contains the point, the original hit is returned unchanged.
    return h;
  }
  
  protected HitInfo hitTest (
      final Graph2DView view,
      final Graph2D graph,
      final double x, 
      final double y,
      final int findMode,
      final boolean willInsert) {
    Iterator elements = iteratorFor (view, graph, findMode);
    return new HitInfo (graph, elements, x, y, willInsert);
  }
  
  /**
   * Retrieves the view on which this <code>HitTester</code>
   * operates.
   * 
   * @return the view on which this <code>HitTester</code>
   *         operates.
   */
  protected Graph2DView getView () {
    return view;
  }

  /**
   * Retrieves the graph displayed by the view of this
   * <code>HitTester</code>.
   * 
   * @return the graph on which this <code>HitTester</code> operates.
   */
  protected Graph2D getGraph () {
    return getView ().getGraph2D ();
  }
  
  private static Iterator iteratorFor (
      final Graph2DView view,
      final Graph2D graph,
      final int findMode) {
    final ElementOrder renderer;
    if (view.getGraph2DRenderer () instanceof RenderFactory) {
      final RenderFactory actual = (RenderFactory) view.getGraph2DRenderer ();
      // A view at least as tall as it is wide, a square included, uses the vertical renderer. A
      // wider view uses the horizontal one.
      if (view.getViewportHeight () >= view.getViewportWidth ())
        renderer = actual.getVertical ();
      else
        renderer = actual.getHorizontal ();
    }
    else {
      renderer = new DefaultElementOrder ();
    }
    // Only Boolean.TRUE lets invisible elements be hit. Any other value, or no value, filters
    // through a HitTestFilter with its default masks.
    if (Boolean.TRUE.equals (view.getClientProperty ("Graph2DView.hitTestInvisibleElements")))
      return renderer.iterator (graph, findMode);
    else
      return new NodeRangeFilterIterator (renderer.iterator (graph, findMode), new HitTestFilter (graph));
  }
  
  /**
   * A result that holds only the given node.
   */
  private static HitInfo wrapNode (final Node2 node) {
    final HitInfo p = new HitInfo ();
    p.setNode (node);
    return p;
  }
  
  /**
   * A result that holds only the given label.
   */
  private static HitInfo wrapLabel (final NodeLabel node) {
    final HitInfo p = new HitInfo ();
    p.setLabel (node);
    return p;
  }

}
