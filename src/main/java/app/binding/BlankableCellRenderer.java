/*
 * Renders a table cell through a composite delegate, but while the bound condition editor is
 * loading it returns a fixed empty renderer instead. The delegate's inner renderer comes from the
 * model's TABLE_RENDERER_KEY property when that is a TableCellRenderer; otherwise a
 * ValueLabelRenderer is built. setCondition keeps this object and the delegate on the same
 * condition.
 */
package app.binding;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

class BlankableCellRenderer
  implements TableCellRenderer, ConditionHolder {
  private ItemEditor condition;
  private final CompositeCellRenderer delegate = new CompositeCellRenderer();
  /**
   * Set up once in the constructor with no text, no icon and the default background, and shared by
   * every loading cell.
   */
  private final DefaultTableCellRenderer blankRenderer;

  public BlankableCellRenderer(BindingKind model, MessageBundle resources) {
    Object delegate = model.getProperty(BindingKind.TABLE_RENDERER_KEY);
    setup: {
      if (delegate instanceof TableCellRenderer) {
        this.delegate.setTableRenderer((TableCellRenderer)delegate);
        if (!Flags.flag)
          break setup;
      }
      this.delegate.setTableRenderer(new ValueLabelRenderer(model, resources));
    }

    this.blankRenderer = new DefaultTableCellRenderer();
    this.blankRenderer.setText("");
    this.blankRenderer.setIcon(null);
    this.blankRenderer.setBackground(UiDefaults.defaultBackground());
    new BlankRendererUpdater(model, this);
  }

  public ItemEditor getCondition() {
    return this.condition;
  }

  /**
   * The delegate gets the same editor, so its own rendering follows the condition too.
   */
  public void setCondition(ItemEditor condition) {
    this.condition = condition;
    this.delegate.setCondition(condition);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    if (null != this.condition && this.condition.isLoading()) {
      return this.blankRenderer;
    }
    return this.delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
  }

  static CompositeCellRenderer getDelegate(BlankableCellRenderer ce) {
    return ce.delegate;
  }
}
