package app.binding;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * This Table renderer checks the target object class. If it is a CheckRow
 * an icon showing its checked state is rendered, otherwise an empty default
 * cell is rendered.
 */
final class IconCellRenderer implements TableCellRenderer {

    /**
     * Default cell rendering behavior for non check behavior.
     */
    final DefaultTableCellRenderer defaultRenderer;

    /** 
     * Custom check renderer
     */
    final DefaultTableCellRenderer iconRenderer;

    /**
     * Creates a custom instance of the check renderer. 
     */
    public IconCellRenderer(Color gridColor) {
        super();
        defaultRenderer = new DefaultTableCellRenderer();
        iconRenderer = new DefaultTableCellRenderer();
        // The icon renderer never shows text; only its icon and background change per cell.
        iconRenderer.setText("");
        iconRenderer.setBackground(gridColor);
        iconRenderer.setHorizontalAlignment(SwingConstants.CENTER);
    }
    
    public Component getTableCellRendererComponent(
         JTable table,
         Object value,
         boolean isSelected, 
         boolean hasFocus, 
         int row, 
         int column) {

        Component result;

        if (value instanceof GroupNode) {
            
            // Check state specific renderer
            iconRenderer.setIcon(
                ((GroupNode) value).isExpanded() ? UiDefaults.checkedIcon() : UiDefaults.uncheckedIcon()
            );
            // Background follows the table's current grid color, not the color passed at
            // construction.
            iconRenderer.setBackground(table.getGridColor());
            result = iconRenderer;
        } else {
            // Default renderer behavior
            result = defaultRenderer.getTableCellRendererComponent(
                    table,
                    null,
                    false,
                    false,
                    row,
                    column);
            // The background is set after the call, so it overrides any selection color the
            // default renderer chose.
            defaultRenderer.setBackground(table.getGridColor());
        }
        
        return result;
    }


}
