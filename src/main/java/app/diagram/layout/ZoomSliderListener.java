/*
 * Turns slider moves into zoom changes on a NavigationComponent. The slider value is a power of
 * ten in hundredths, so 0 gives zoom 1, 100 gives 10 and -100 gives 0.1.
 */
package app.diagram.layout;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Listens to changes of the slider. */
class ZoomSliderListener implements ChangeListener {  
  private final NavigationComponent navigator;
  
  ZoomSliderListener (NavigationComponent controller) {
    super ();
    this.navigator = controller;
  }
  
  public void stateChanged (final ChangeEvent e) {
    // While the flag is set, any slider change made during the zoom update is ignored instead of
    // starting another update.
    if (!navigator.isAdjusting ()) {
      navigator.setAdjusting (true);
      final double locZoom = Math.pow (
          10, ((JSlider) e.getSource ()).getValue () / 100.0);
      navigator.zoomPolicy.setZoom (locZoom);
      navigator.zoomPolicy.apply ();
      navigator.setAdjusting (false);
    }
  }
  
}
