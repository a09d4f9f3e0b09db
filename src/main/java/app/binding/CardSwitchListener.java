package app.binding;

import java.awt.CardLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
 * A property change listener which shows the card corresponding to the new value
 * of a property.
 */
final class CardSwitchListener
implements PropertyChangeListener {
    private CardLayout cardLayout;
    private JPanel panel;

    /**
     * Constructs a property change listener which shows cards from the given panel.
     *
     * @param panel a panel that uses card layout
     */
    public CardSwitchListener(JPanel panel) {
        // The panel's layout must be a CardLayout, or this cast throws ClassCastException.
        this((CardLayout)panel.getLayout(), panel);
    }

    /**
     * Constructs a listener which shows cards in the given layout.
     *
     * @param layout a card layout instance
     * @param panel the panel
     */
    public CardSwitchListener(CardLayout layout, JPanel panel) {
        this.cardLayout = layout;
        this.panel = panel;
    }

    /**
     * Displays the card corresponding to the new property change value.
     *
     * @param event the property change event
     */
    public void propertyChange(PropertyChangeEvent event) {
        // A null new value leaves the current card showing. Other values are shown by toString(),
        // which must match a card name added to the panel; CardLayout ignores unknown names.
        Object value = event.getNewValue();
        if (value != null) {
            this.cardLayout.show(this.panel, value.toString());
        }
    }
}
