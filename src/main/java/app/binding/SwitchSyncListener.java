/*
 * Keeps a checkbox in step with an ItemEditor's enabled state whenever a property change arrives,
 * whatever the property's name. The CheckBoxEnabler's enabled flag is cleared during the update
 * and then set to true, not restored to its earlier value.
 */
package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;

class SwitchSyncListener
    implements PropertyChangeListener {
  private final CheckBoxEnabler switchListener;
  private final JCheckBox switchBox;
  private final ItemEditor editor;
  private final SwitchRow switchRow;
  
  
  SwitchSyncListener(SwitchRow switchRow, CheckBoxEnabler switchListener, JCheckBox box,
                     ItemEditor editor) {
    this.switchRow = switchRow;
    this.switchListener = switchListener;
    this.switchBox = box;
    this.editor = editor;
  }
  
  public void propertyChange(PropertyChangeEvent evt) {
    // the switch listener is disabled while the checkbox is synchronized
    switchListener.enabled = false;
    switchBox.setSelected(editor.isEnabled());
    switchListener.enabled = true;
  }
}
