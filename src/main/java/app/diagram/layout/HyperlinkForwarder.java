package app.diagram.layout;

import java.awt.event.MouseEvent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Hyperlink listener that rewraps each event it receives as an ElementHyperlinkEvent and passes it
 * to a callback. The new event takes its source from the stored mouse event and carries the stored
 * label. Its type, URL, description and source element come from the incoming event.
 */
class HyperlinkForwarder implements HyperlinkListener {
  
  private final HyperlinkListener callback;
  private final MouseEvent event;
  private final TextLabel label;
  private final HyperlinkLayer layer;
  
  HyperlinkForwarder (HyperlinkLayer layer, final HyperlinkListener callback, final MouseEvent e, final TextLabel l) {
    super ();
    this.layer = layer;
    this.callback = callback;
    this.event = e;
    this.label = l;
  }
  
  public final void hyperlinkUpdate (final HyperlinkEvent e) {
    this.callback.hyperlinkUpdate (new ElementHyperlinkEvent (
        event.getSource (),
        e.getEventType (),
        e.getURL (),
        e.getDescription (),
        e.getSourceElement (),
        label));
  }
  
}
