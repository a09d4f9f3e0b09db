/*
 * Label sizer that applies the registry's default sizing, turns underlining off, and then may
 * enlarge the label to its owner node realizer according to sizePolicy. Hit testing uses the
 * label's bounds.
 */
package app.diagram.layout;

import java.awt.font.FontRenderContext;

final class LabelGeometry implements LabelSizer {

  public final void sizeLabel (
      final TextLabel label,
      final FontRenderContext ctx) {
    // A null label fails this instanceof test and is left unchanged.
    if (label instanceof TextLabel) {
      final TextLabel l = label;
      Registry.defaultSizer.sizeLabel (label, ctx);
      l.underline = false;        
      double h = l.height;
      double w = l.width;
      // Positions 1 to 3 grow the label to its owner's width, height or both.
      switch (l.sizePolicy) {
        // Example: text 40 wide on an owner 100 wide gives width 100, while an owner 30 wide keeps
        // 40. The label never shrinks below its default size.
        case 1: {
          // Without an owner, the default size is kept.
          final NodeRealizer owner = l.getOwnerSegment ();
          if (owner != null)
            w = Math.max (w, owner.getWidth ());
          break;
        }
        case 2: {
          final NodeRealizer owner = l.getOwnerSegment ();
          if (owner != null)
            h = Math.max (h, owner.getHeight ());
          break;
        }
        case 3: {
          final NodeRealizer owner = l.getOwnerSegment ();
          if (owner != null) {
            w = Math.max (w, owner.getWidth ());
            h = Math.max (h, owner.getHeight ());
          }
          break;
        }
        default:
          break;
      }
      // This runs for every policy, so any other value re-applies the default size unchanged.
      l.setSize (w, h);
    }
  }
  
  public final boolean containsPoint (
      final TextLabel label, 
      final double x, final double y) {
    return label.getBounds ().containsPoint (x, y, true);
  }
  
}
