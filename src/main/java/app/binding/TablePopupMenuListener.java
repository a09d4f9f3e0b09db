/*
 * Colour editor used inside a ColorCellEditor that anchors its popup and chooser dialog on the
 * table cell being edited, then ends cell editing. showPopup marks the cell editor cancelled
 * first, so a popup closed without a choice counts as a cancel; commitSelection clears that mark
 * before stopCellEditing. Each launch stores an EditorTableMarker on the table under
 * ColorChooserHost.LAUNCHER_KEY.
 */
package app.binding;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

class TablePopupMenuListener extends ColorEditor {
    private final ColorCellEditor editor;

    TablePopupMenuListener(ColorCellEditor editor, ColorOptionItem optionItem, MessageBundle messages, Map options, IconTextField tableCellRenderer) {
        super(optionItem, messages, options, tableCellRenderer);
        this.editor = editor;
    }

    public void commitSelection(JPopupMenu jpopupmenu, Object obj) {
        super.commitSelection(jpopupmenu, obj);
        ColorCellEditor.setCancelled(this.editor, false);
        this.editor.stopCellEditing();
        this.editor.refocusTable();
    }

    public void cancelSelection() {
        this.editor.cancelCellEditing();
        this.editor.refocusTable();
    }

    /**
     * Replaces the bridge set up by the superclass with one bound to this editor's text field.
     */
    void configure(Flags optionItem, Map options) {
        super.configure(optionItem, options);
        this.buttonBridge = new ComponentButtonBridge(this.textField);
    }

    void showForEditor() {
        JTable rc = (JTable)ColorCellEditor.tableRefOf(this.editor).get();
        this.showForComponent(rc);
    }

    void showForComponent(JComponent rc) {
        bindClientProperty(rc);
        Color currentColor = (Color)this.getValue();
        Color color = ColorChooserHost.showDialog(rc, "", currentColor, this.item);
        // A null result from the dialog keeps the current colour, but editing is still stopped.
        if (color != null) {
            this.setValue(color);
        }

        this.editor.stopCellEditing();
        this.editor.refocusTable();
    }

    void showForTable(boolean openLeft) {
        this.showPopup((JTable)ColorCellEditor.tableRefOf(this.editor).get(), openLeft);
    }

    void showPopup(JComponent rc, boolean openLeft) {
        bindClientProperty(rc);
        ColorCellEditor.setCancelled(this.editor, true);
        JPopupMenu popupMenu = this.createPopup(rc).getPopupMenu();
        JTable table = (JTable)rc;
        Rectangle bounds = table.getCellRect(ColorCellEditor.rowOf(this.editor), ColorCellEditor.columnOf(this.editor), true);
        // openLeft aligns the popup's left edge with the cell's; otherwise the right edges align.
        // For a 100-pixel cell and a 150-pixel popup, the offset is -50.
        int offsetX = openLeft ? 0 : bounds.width - popupMenu.getPreferredSize().width;
        // The popup opens directly below the cell.
        popupMenu.show(rc, bounds.x + offsetX, bounds.y + bounds.height);
    }

    private void bindClientProperty(JComponent rc) {
        rc.putClientProperty(ColorChooserHost.LAUNCHER_KEY, new EditorTableMarker(this.item, rc));
    }
}
