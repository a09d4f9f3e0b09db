package app.binding;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Wraps a check box; a locked item keeps the default background and does not take its initial
 * value.
 */
class CheckBoxOptionItem
  extends ComponentOptionItem {
  private JCheckBox checkBox = new JCheckBox(); private boolean locked;

  public CheckBoxOptionItem(Flags flags) {
    super(flags);
    this.checkBox.addActionListener(new CheckBoxListener(this));
    this.locked = false;
    // The lock state is set before the value is read, since it decides whether the value is shown
    // at all.
    setLocked(flags.isLocked());
    setEnabledState(flags.isEnabled());

    if (!isLocked()) {
      this.checkBox.setSelected(Values.toBoolean(flags.getValue()));
    }
  }

  public Object getValue() {
    return Values.boxBoolean(this.checkBox.isSelected());
  }

  /**
   * Events fire only on a real change of the selection.
   */
  public void setValue(Object value) {
    boolean oldValue = this.checkBox.isSelected();
    boolean newValue = Values.toBoolean(value);
    if (oldValue != newValue) {
      this.checkBox.setSelected(newValue);
      firePropertyChange(Values.boxBoolean(oldValue), Values.boxBoolean(newValue));
    }
  }

  public boolean isEnabledState() {
    return this.checkBox.isEnabled();
  }

  public void setEnabledState(boolean enabled) {
    boolean wasEnabled = isEnabledState();
    if (wasEnabled == enabled)
      return;
    this.checkBox.setEnabled(enabled);
    firePropertyChange(wasEnabled, enabled);
  }

  public boolean isLocked() {
    return this.locked;
  }

  /**
   * Same state returns early, so no event fires; locking shows the default background, unlocking
   * the check box one.
   */
  public void setLocked(boolean locked) {
    if (this.locked == locked)
      return;
    boolean oldValue = this.locked;
    this.locked = locked;
    this.checkBox.setBackground(locked ? Colors.defaultBackground() : Colors.lookupColor("CheckBox.background"));

    fireLockedChange(oldValue, locked);
  }

  public JComponent getComponent() {
    return this.checkBox;
  }

  static JCheckBox checkBoxOf(CheckBoxOptionItem cbo) {
    return cbo.checkBox;
  }
}
