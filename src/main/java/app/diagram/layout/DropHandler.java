/*
 * Drop-target listener for a Graph2DView that highlights the node under the cursor during a drag
 * and hands the dropped data to DataFlavors. On enter and over, updateTarget picks the target in
 * one of two ways: a plain hit test, or, when an EditController is current, that controller's own
 * node lookup and acceptance rule. The chosen realizer is stored in a DropTarget drawable, which
 * an ElementObserver repaints. Exit and drop remove the drawable and forget the controller.
 * Whether each drag and drop is accepted is decided by the drop support from DataFlavors.
 */
package app.diagram.layout;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import app.reflect.Node2;

class DropHandler implements DropTargetListener{
  private final Graph2DView view;
  private final ElementObserver highlighter;
  /**
   * Tracks the element that should be highlighted as a
   * potential drop target for drag and drop operations.
   */
  private final DropTarget dropTarget;
  
  /**
   * Set on enter from the view's edit mode when its target is an EditController, and cleared on
   * exit and drop. While it is set, the target is chosen through it.
   */
  private EditController currentHandle;
  private final DataFlavors flavors;
  
  public DropHandler (
      final DataFlavors f,
      final Graph2DView view) {
    super ();
    this.flavors = f;
    this.view = view;
    this.highlighter = new ElementObserver (view);
    this.dropTarget = new DropTarget (this);
    this.highlighter.add (dropTarget);
  }
  
  /**
   * Called whenever a drag operation enters the view component.
   */
  public final void dragEnter (final DropTargetDragEvent e) {
    if (flavors.isActive ()) {
      view.removeDrawable (dropTarget);
      view.addDrawable (dropTarget);
      // Keep track of the currently active edit controller (if any)
      final EditMode l = flavors.getEditor (view);
      if (l != null) {
        final ViewMode t = l.getTarget ();
        if (t instanceof EditController)
          currentHandle = (EditController) t;
      }
      updateTarget (e);
    }
    // This check runs even when no transfer is active, so drags that did not start here are still
    // filtered by the drop support.
    if (!DataFlavors.getDropSupport (flavors).accept (e))
      e.rejectDrag ();
  }
  
  public final void dragOver (final DropTargetDragEvent e) {
    if (flavors.isActive ())
      updateTarget (e);
    if (!DataFlavors.getDropSupport (flavors).accept (e))
      e.rejectDrag ();
  }
  
  public final void dropActionChanged (final DropTargetDragEvent e) {
  }
  
  /**
   * Called when the drag operation leaves this <code>Component</code>.
   */
  public final void dragExit (final DropTargetEvent dte) {
    if (flavors.isActive ()) {
      currentHandle = null;
      view.removeDrawable (dropTarget);
      view.updateView ();
    }
  }

  /**
   * Called if the drag operation has terminated with a drop on
   * this <code>Component</code>.
   */
  public final void drop (final DropTargetDropEvent e) {
    if (flavors.isActive ()) {
      currentHandle = null;
      view.removeDrawable (dropTarget);
      view.updateView ();
    }
    // A rejected drop returns before any data is read from the event.
    if (!DataFlavors.getDropSupport (flavors).accept (e)) {
      e.rejectDrop ();
      return;
    }
    e.acceptDrop (e.getDropAction ());
    final NodeRealizer ctx = DataFlavors.getDropSupport (flavors).getData (e);
    final java.awt.Point p = e.getLocation ();
    
    // The drop point is converted from view pixels to world coordinates before DataFlavors.drop
    // places the data.
    final double x = view.toWorldCoordX (p.x);
    final double y = view.toWorldCoordY (p.y);
    
    // finish runs only after a successful drop. A failed drop reports false to the drag source and
    // skips finish.
    if (flavors.drop (view, ctx, x, y)) {
      e.dropComplete (true);
      flavors.finish (view);
    }
    else
      e.dropComplete (false);
  }
  
  private final void updateTarget (final DropTargetDragEvent e) {
    final java.awt.Point p = e.getLocation ();
    final double x = view.toWorldCoordX (p.x);
    final double y = view.toWorldCoordY (p.y);
    // process is true when an EditController takes over target choice; in that case the plain hit
    // test is skipped.
    boolean process = currentHandle != null;
    HitInfo h = null;
    if (!process) {
      h = DataFlavors.hitTest (view, x, y);
      if (h.isNode ()) {
        dropTarget.setTarget (
            view.getGraph2D ().getRealizer (h.getNode ()));        
      } else {
        dropTarget.setTarget (null);
      }
    }
    if (process) {
      Node2 n = null;
      // When the controller has no owner, the view is set as its owner only for this lookup and
      // then reset to null, so the controller stays unowned afterwards.
      if (currentHandle.owner == null) {
        currentHandle.owner = view;
        h = currentHandle.getNodeAt (x, y);
        n = h.getNode ();
        currentHandle.owner = null;
      } else {
        h = currentHandle.getNodeAt (x, y);
        n = h.getNode ();
      }
      // A node is highlighted only if the controller accepts it as a source at this point;
      // otherwise the highlight is cleared.
      if (n != null && currentHandle.acceptSourceNode (n, x, y))
        dropTarget.setTarget (
            view.getGraph2D ().getRealizer (n));
      else
        dropTarget.setTarget (null);
    }
    highlighter.repaint ();
  }
  
}
