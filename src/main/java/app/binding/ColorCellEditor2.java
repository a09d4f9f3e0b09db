/*
 * Table cell editor for colour values. getTableCellEditorComponent records the cell position and a
 * weak reference to the table, shows the colour as a swatch icon on a renderer label, and queues
 * updateTask on the event thread. openPopup then shows either a ColorPopup or a chooser dialog.
 * The popup reports back through commitSelection or cancelSelection. While popupShowing is set,
 * stopCellEditing refuses, so a chosen colour is committed only after the flag is cleared.
 */
package app.binding;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.lang.ref.WeakReference;

import javax.swing.AbstractCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

class ColorCellEditor2 extends AbstractCellEditor implements
    TableCellEditor,
    PopupMenuHandler {
    /**
     * valueKey is the item key translated by source, or the raw key when source is null; it is
     * later passed to the chooser dialog.
     */
    public ColorCellEditor2(ColorOptionItem item, MessageBundle source) {
        this.item = item;
        this.source = source;

        if (source == null) {
            valueKey = item.getKey();
        } else {            
            valueKey = source.getString(item.getKey());
        }

        renderer = new DefaultTableCellRenderer();
        colorIcon = new ColorSwatchIcon(Flags.defaultColor);
        updateTask = new RefocusTask(this);
    }

    public Object getCellEditorValue() {
        return colorIcon.getColor();
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int row, int column) {
        // Held weakly, so refocusTable and applyColor check it for null before use.
        tableRef = new WeakReference(table);

        editingRow = row;
        editingColumn = column;

        Color color = UiDefaults.toColor(value);
        colorIcon.setColor(color);

        // The label text is a contrast colour picked from the item's foreground and background
        // against the cell colour; the same renderer, with the swatch icon set, is returned as the
        // editor component.
        renderer.getTableCellRendererComponent(table,
            UiDefaults.contrast(color, ColorOptionItem.foregroundOf(item),
                ColorOptionItem.backgroundOf(item)), isSelected, false, row, column);

        renderer.setIcon(colorIcon);
        // updateTask runs only after the current event has been handled and the returned component
        // is in place.
        SwingUtilities.invokeLater(updateTask);

        return renderer;
    }

    void openPopup() {
        JTable table = (JTable) (tableRef.get());
        table.putClientProperty(ColorChooserHost.POPUP_KEY,
            new EditorTableMarker(item, table));

        // The popup is used when it is enabled, while the item loads, or when the item is not
        // editable; in every other case the chooser dialog picks the colour and returns it.
        if (item.isPopupEnabled() || item.isLoading() || !item.isEditable()) {
            ColorPopup popup = new ColorPopup(item, table, source);

            popup.setListener(this);

            Rectangle rect = table.getCellRect(editingRow, editingColumn, true);
            // Set before the popup shows, so any stopCellEditing call while it is open returns
            // false.
            popupShowing = true;

            popup.setColor((Color) (getCellEditorValue()));
            popup.getPopupMenu().show(table, rect.x, rect.y + rect.height);

            return;
        }

        // No popup available: let the chooser pick the colour directly
        Color color = ColorChooserHost.showDialog(table, valueKey,
            colorIcon.getColor(), item);

        // A null result leaves the previous colour in place, but editing is still stopped.
        if (color != null) {
            colorIcon.setColor(color);
        }

        stopCellEditing();
        refocusTable();
    }

    /**
     * Order matters: popupShowing is cleared before stopCellEditing, or the stop would be refused.
     * The table value is then written only when it differs from the new colour, after unwrapping
     * an ItemEditor cell value.
     */
    void applyColor(JPopupMenu menu, Color color) {
        colorIcon.setColor(color);
        popupShowing = false;

        if (menu != null) {
            menu.setVisible(false);
        }

        stopCellEditing();
        refocusTable();

        JTable table = (JTable) (tableRef.get());

        if ((table != null) &&
                !sameValue(table.getValueAt(editingRow, editingColumn), color)) {
            table.setValueAt(color, editingRow, editingColumn);
        }
    }

    /**
     * Compares by reference, not equals: two equal Color objects that are separate instances count
     * as different, so setValueAt still runs.
     */
    private static boolean sameValue(Object value1, Object value2) {
        if (value1 instanceof ItemEditor) {
            value1 = ((((ItemEditor) value1)).getValue());

            if (value1 == value2) {
                return true;
            }
        } else if (value1 == value2) {
            return true;
        }

        return false;
    }

    /**
     * Focus is requested only when the table is still reachable and does not already have it.
     */
    private void refocusTable() {
        JTable table = (JTable) (tableRef.get());

        if ((table != null) && !table.hasFocus()) {
            table.requestFocus();
        }
    }

    public void commitSelection(JPopupMenu menu, Object value) {
        applyColor(menu, ((Color) value));
    }

    public void cancelSelection() {
        popupShowing = false;
        cancelCellEditing();
        refocusTable();
    }

    // Editing cannot be stopped while the colour popup is open
    public boolean stopCellEditing() {
        if (popupShowing) {
            return false;
        }

        return super.stopCellEditing();
    }

    /**
     * Also clears popupShowing, so a later stop is not refused.
     */
    public void cancelCellEditing() {
        popupShowing = false;
        super.cancelCellEditing();
    }

    private int editingColumn;

    private int editingRow;

    private ColorOptionItem item;

    private String valueKey;

    /**
     * True from openPopup showing the popup until a selection or cancel arrives.
     */
    private boolean popupShowing;

    private DefaultTableCellRenderer renderer;

    /**
     * Holds the colour being edited; getCellEditorValue returns its colour.
     */
    private ColorSwatchIcon colorIcon;

    private Runnable updateTask;

    private MessageBundle source;

    private WeakReference tableRef;
}
