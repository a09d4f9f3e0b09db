/*
 * Copies a combo box's selected item into its bound component on each item event, clearing the
 * modified flag first; setEnabled(false) mutes it until it is re-enabled.
 */
package app.binding;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ComboSelectionListener implements ItemListener {

  private final BoundComponent component;

  private boolean enabled;

  public ComboSelectionListener(BoundComponent component) {
    this.component = component;
    this.enabled = true;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void itemStateChanged(ItemEvent e) {
    // A new listener starts enabled; while disabled, events are dropped entirely.
    if (!enabled) {
      return;
    }
    component.setModified(false);
    component.setSelectedValue(BoundComponent.getComboBox(component).getSelectedItem());
  }
}
