package app.binding;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Wraps a check box; a loading item keeps the default background and does not take its initial
 * value.
 */
class CheckBoxOptionItem
  extends AbstractItemEditor {
  private JCheckBox checkBox = new JCheckBox(); private boolean loading;

  public CheckBoxOptionItem(Flags flags) {
    super(flags);
    this.checkBox.addActionListener(new CheckBoxListener(this));
    this.loading = false;
    // The loading state is set before the value is read, since it decides whether the value is shown
    // at all.
    setLoading(flags.isLoading());
    setComponentEnabled(flags.isEnabled());

    if (!isLoading()) {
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
      fireValueChanged(Values.boxBoolean(oldValue), Values.boxBoolean(newValue));
    }
  }

  public boolean isComponentEnabled() {
    return this.checkBox.isEnabled();
  }

  public void setComponentEnabled(boolean enabled) {
    boolean wasEnabled = isComponentEnabled();
    if (wasEnabled == enabled)
      return;
    this.checkBox.setEnabled(enabled);
    fireEnabledChanged(wasEnabled, enabled);
  }

  public boolean isLoading() {
    return this.loading;
  }

  /**
   * Same state returns early, so no event fires; loading shows the default background, not loading
   * the check box one.
   */
  public void setLoading(boolean loading) {
    if (this.loading == loading)
      return;
    boolean oldValue = this.loading;
    this.loading = loading;
    this.checkBox.setBackground(loading ? UiDefaults.defaultBackground() : UiDefaults.lookupColor("CheckBox.background"));

    fireLoadingChanged(oldValue, loading);
  }

  public JComponent getComponent() {
    return this.checkBox;
  }

  static JCheckBox checkBoxOf(CheckBoxOptionItem cbo) {
    return cbo.checkBox;
  }
}
