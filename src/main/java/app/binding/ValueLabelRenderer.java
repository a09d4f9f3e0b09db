/*
 * Renders values in tables and lists as localized labels, looking up each value under the model's
 * key plus ".VALUE." in a message bundle and caching the results. Both renderer methods translate
 * first, then configure one shared component. That component is enabled to match the condition
 * editor's component, or enabled outright when there is no condition.
 */
package app.binding;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

final class ValueLabelRenderer
  implements ListCellRenderer, TableCellRenderer, ConditionHolder {
  private MessageBundle lookup;
  private final TooltipCellRenderer tableRenderer;
  private final ListEntry listRenderer;
  /**
   * Maps full lookup keys to display texts, including values that had no translation.
   */
  private final Map valueCache;
  private final String keyPrefix;
  private ItemEditor condition;

  public ValueLabelRenderer(Flags model, MessageBundle resources) {
    this.lookup = resources;
    this.tableRenderer = new TooltipCellRenderer();
    this.listRenderer = new ListEntry();
    this.valueCache = new HashMap<Object, Object>();
    // Example: model key "mode" and value "fast" give the lookup key "mode.VALUE.fast".
    this.keyPrefix = (new StringBuffer()).append(model.getKey()).append(".VALUE.").toString();
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
    if (null != value && null != this.lookup) {
      value = translate(value.toString());
    }
    this.tableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
    if (null != this.condition) {
      // The shared component is set on every call; without a condition it is set enabled further
      // down, so no earlier cell's state carries over.
      this.tableRenderer.setEnabled(this.condition.isComponentEnabled());
      if (!Flags.flag)
        return this.tableRenderer;
    }  this.tableRenderer.setEnabled(true);
    return this.tableRenderer;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
    if (null != value && null != this.lookup) {
      value = translate(value.toString());
    }
    this.listRenderer.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
    if (null != this.condition) {
      this.listRenderer.setEnabled(this.condition.isComponentEnabled());
      if (!Flags.flag)
        return this.listRenderer;
    }  this.listRenderer.setEnabled(true);
    return this.listRenderer;
  }

  // Looks up a display text for the value and caches it; falls back to the value itself.
  String translate(String value) {
    boolean showTests = Flags.flag;
    String key = (new StringBuffer()).append(this.keyPrefix).append(value).toString();
    // A cached entry, translated or not, skips the bundle on later calls.
    String result = (String)this.valueCache.get(key);
    if (null == result) {
      if (null != this.lookup) {
        result = this.lookup.getString(key);
        if (null != result) {
          // A result equal to the key is treated as untranslated and replaced by the raw value.
          if (result.equals(key))
            result = value;
          this.valueCache.put(key, result);
          if (!showTests)
            return result;
        }

        // A null result caches the raw value, so the key is not looked up again.
        this.valueCache.put(key, value);
        if (!showTests)
          return value;
      }

      // Without a bundle the raw value is returned and not cached.
      result = value;
    }
    return result;
  }

  public void setCondition(ItemEditor condition) {
    this.condition = condition;
    // Passed on only to sub-renderers that are themselves condition holders.
    if (this.listRenderer instanceof ConditionHolder)
      ((ConditionHolder)this.listRenderer).setCondition(condition);
    if (this.tableRenderer instanceof ConditionHolder) {
      ((ConditionHolder)this.tableRenderer).setCondition(condition);
    }
  }

  public ItemEditor getCondition() {
    return this.condition;
  }
}
