package app.diagram.layout;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndHandler extends DragSourceAdapter {
  private final NodeRealizer graphContext;
  private final DataFlavors this$0;
  
  /**
   * Keeps the context this drag started with, so the end of an older drag cannot clear a newer
   * transfer.
   */
  DragEndHandler (final DataFlavors f, final NodeRealizer ctx) {
    super ();
    this.this$0 = f;
    this.graphContext = ctx;
  }
  
  public final void dragDropEnd (final DragSourceDropEvent e) {
    // Must clear only if THIS is still the current transfer instance.
    if (this.this$0.access (this$0) == graphContext) {
      DataFlavors.setActive (this$0, null);
      DataFlavors.setActive (this$0, null);
    }
  }
}
