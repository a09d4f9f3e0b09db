package app.diagram.layout;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Listens to changes of the slider. */
class ZoomSliderListener implements ChangeListener {  
  private final NavigationComponent this$0;
  
  ZoomSliderListener (NavigationComponent controller) {
    super ();
    this.this$0 = controller;
  }
  
  public void stateChanged (final ChangeEvent e) {
    // The flag stops reentry while the zoom is being applied.
    if (!this$0.isAdjusting ()) {
      this$0.setAdjusting (true);
      // The slider value is a base-10 exponent in hundredths: 0 gives zoom 1, 100 gives 10, and
      // -100 gives 0.1.
      final double locZoom = Math.pow (
          10, ((JSlider) e.getSource ()).getValue () / 100.0);
      this$0.zoomPolicy.setZoom (locZoom);
      this$0.zoomPolicy.apply ();
      this$0.setAdjusting (false);
    }
  }
  
}
