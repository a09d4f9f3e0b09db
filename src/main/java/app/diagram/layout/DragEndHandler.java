/*
 * Drag-source listener that, when a drag ends, resets the active transfer state held in
 * DataFlavors, but only while the context stored there is still the one this handler was created
 * with.
 */
package app.diagram.layout;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndHandler extends DragSourceAdapter {
  private final NodeRealizer graphContext;
  private final DataFlavors flavors;
  
  DragEndHandler (final DataFlavors f, final NodeRealizer ctx) {
    super ();
    this.flavors = f;
    this.graphContext = ctx;
  }
  
  /**
   * The identity comparison means a drag that finishes after another one has taken over the active
   * context does not clear it.
   */
  public final void dragDropEnd (final DragSourceDropEvent e) {
    // Must clear only if THIS is still the current transfer instance.
    if (this.flavors.access (flavors) == graphContext) {
      DataFlavors.setActive (flavors, null);
      DataFlavors.setActive (flavors, null);
    }
  }
}
