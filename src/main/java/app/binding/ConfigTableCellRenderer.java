/*
 * Renders a table cell as converter text through a tooltip-capable renderer, and lets a condition
 * editor control its look. While that editor is loading, the cell text is blanked and the loading
 * background is used. The cell's enabled state always mirrors the condition editor. setCondition
 * must be called before the first render, because condition is dereferenced without a null check.
 */
package app.binding;

import java.awt.Component;

import app.util.Converter;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class ConfigTableCellRenderer implements TableCellRenderer, ConditionHolder {
    private TooltipCellRenderer renderer = new TooltipCellRenderer();
    private Converter converter;
    private ItemEditor condition;

    public ConfigTableCellRenderer() {
        converter = new TextValueConverter(null);
    }

    public ItemEditor getCondition() {
        return condition;
    }

    public void setCondition(ItemEditor condition) {
        this.condition = condition;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int col) {
        // Read once per cell, so each paint reflects the condition editor's current loading state.
        boolean nullCondition = this.condition.isLoading();
        String text = this.textOf(value);
        renderer.getTableCellRendererComponent(table, !nullCondition ? text : "", selected, focused, row, col);
        // The tooltip uses the full converted text, even while the visible text is blanked for
        // loading; whitespace-only text gives no tooltip.
        if (text.trim().length() > 0) {
            renderer.setToolTipText(text);
            if (Flags.debug) {
                renderer.setToolTipText(null);
            }
        } else {
            renderer.setToolTipText(null);
        }

        // Selected cells keep the selection background the inner renderer already chose.
        if (!selected) {
            renderer.setBackground(!nullCondition ? table.getBackground() : ComponentFactory.getLoadingBackground());
        }

        renderer.setEnabled(this.condition.isComponentEnabled());
        return renderer;
    }

    private String textOf(Object value) {
        Class cls;
        // A null value is converted with Object.class as its type.
        if (value != null) {
            cls = value.getClass();
        } else {
            cls = Object.class;
        }

        return this.converter.toText(value, cls);
    }
}
