package app.binding;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener to update the value in the text field as the slider is dragged.
 */
class SliderChangeListener
implements ChangeListener {
    private final NumberSliderPanel panel;

    SliderChangeListener(NumberSliderPanel panel) {
        this.panel = panel;
    }

    /**
     * Runs on every slider change, including those from configure and applyText, and also clears
     * the blank state.
     */
    public void stateChanged(ChangeEvent event) {
        this.panel.refreshText();
    }
}
