package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import app.reflect.Cursor;
import app.reflect.Edge2;
import app.reflect.Node2;
import app.geom.Point2;

/**
 * Drawable that paints a set of points through an EditController for one node and edge, followed
 * by the controller's extra decoration when there is one. Its bounds are the stored rectangle,
 * widened to the extra decoration's bounds under the same test that decides whether the extra is
 * painted.
 */
class ElementsDrawable implements Drawable {
  /**
   * Iterated by paint, with each value cast to Point2, so every entry must be a Point2.
   */
  app.reflect.EdgeSet labels;
  Rectangle2D bounds;
  Edge2 edge;
  Node2 node;
  private final EditController controller;
  
  ElementsDrawable (
      final EditController controller,
      final app.reflect.EdgeSet labels,
      final Rectangle2D b,
      final Node2 node,
      final Edge2 edge) {
    super ();
    this.controller = controller;
    this.labels = labels;
    this.bounds = b;
    this.node = node;
    this.edge = edge;
  }

  public final void paint (final Graphics2D gr) {
    for (
        Cursor crs = labels.cursor ();
        crs.hasCurrent ();
        crs.next ()) {
      final Point2 element = (Point2) crs.getValue ();
      controller.paintElement (gr, element, node, edge);  
      if (NodeRealizer.ENABLED)
        return;
    }
    // The extra is drawn after the points, and only if the controller reports one and it is
    // non-null. getBounds uses the same test, so the painted area and the reported bounds agree.
    if (EditController.hasExtra (controller) && controller.extra != null)
      controller.paintExtra (gr, controller.extra);
  }

  public final Rectangle getBounds () {
    if (EditController.hasExtra (controller) && controller.extra != null)
      return bounds.getBounds ().createUnion (EditController.extraBounds (controller)).getBounds ();
    else
      return bounds.getBounds ();
  }
  
}
