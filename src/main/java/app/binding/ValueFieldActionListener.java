package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the action event which applies the text in a field
 * to the slider.
 */
class ValueFieldActionListener
implements ActionListener {
    private final NumberSliderPanel panel;

    ValueFieldActionListener(NumberSliderPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        // Enter in the field applies its text; invalid text reverts to the slider value.
        this.panel.applyText();
    }
}
