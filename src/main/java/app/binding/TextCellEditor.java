/*
 * Table cell editor for text values, built on a text field with a button. Single-line strings, and
 * null, are edited in the field. Non-string values and strings containing a newline are shown in a
 * label instead and flagged multiline. On stop, single-line text must pass passesFilter before it
 * becomes the value, while a multiline value is returned unchanged.
 */
package app.binding;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.lang.ref.WeakReference;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

class TextCellEditor extends ItemCellEditor {
    public TextCellEditor(ComponentFactory factory) {
        super(factory);

        multiline = false;

        editor = new TextFieldWithButton();
        label = new TooltipLabel();

        // The edit button and Enter in the field each get a listener holding this editor.
        editor.getButton().addActionListener(new EditButtonListener(this));

        editor.getTextField().addActionListener(new TextFieldListener(this, factory));

        textField = editor.getTextField();
        // One listener object serves both the focus and the mouse events of the field.
        SelectAllOnFocusListener focusListener = new SelectAllOnFocusListener(this);
        textField.addFocusListener(focusListener);
        textField.addMouseListener(focusListener);
    }

    /**
     * Focus that leaves the cell's field for good, and not for the field's button or another
     * window, ends the edit.
     */
    static void handleFocusLost(TextCellEditor cell, FocusEvent e) {
        Component opposite = e.getOppositeComponent();
        if (!e.isTemporary() && opposite != null && !SwingUtilities.isDescendingFrom(opposite, cell.editor))
            cell.stopCellEditing();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int editingRow, int editingColumn) {
        tableRef = new WeakReference((table));

        // Reset on every call, so a previous label edit does not carry into this one.
        multiline = false;

        // Non-string values are shown read-only in a label
        if (!(value instanceof String) && value != null) {
            // multiline marks that the label, not the field, is shown, so stopCellEditing skips
            // the text and getCellEditorValue returns the stored value.
            label.setText((getDisplayText(value)));
            multiline = true;

            ComponentFactory.styleComponent(item, label, table.getFont());
            label.setBackground(table.getBackground());

            table.repaint(table.getCellRect(editingRow, editingColumn, false));

            return label;
        }

        // While the item loads, the field or label starts empty.
        String text = item.isLoading() ? "" : getDisplayText(value);

        // Example: the string a, newline, b takes the label path, while ab goes to the field.
        if (isMultiLine(value)) {
            ComponentFactory.styleComponent(item, label, table.getFont());
            label.setBackground(table.getBackground());

            table.repaint(table.getCellRect(editingRow, editingColumn, false));
            label.setText(text);

            multiline = true;

            // CallbackRunner is queued to run after the label has been returned and installed.
            SwingUtilities.invokeLater(new CallbackRunner(this));

            return label;
        }

        editor.getTextField().setText(text);

        // Text is preselected only when the item's flags ask for it and the field is editable.
        if (isSelectTextOnFocus() && editor.getTextField().isEditable()) {
            editor.getTextField().selectAll();
        }

        ComponentFactory.styleComponent(item, editor.getTextField(), table.getFont());
        editor.getTextField().setBackground(table.getBackground());

        table.repaint(table.getCellRect(editingRow, editingColumn, false));

        return editor;
    }

    private boolean isMultiLine(Object value) {
        if (value != null && value instanceof String) {
            return ((String) value).indexOf('\n') >= 0;
        } else {
            return false;
        }
    }

    void setValue(Object value) {
        super.setValue(value);
        editor.getTextField().setText(getDisplayText(value));
    }

    /**
     * Single-line text that fails passesFilter returns false and keeps the edit open; otherwise
     * the text becomes value before stopEditingInternal runs.
     */
    public boolean stopCellEditing() {
        item.setValue(value);

        if (!multiline) {
            String text = editor.getTextField().getText();

            if (!passesFilter(text)) {
                return false;
            }

            value = text;
        }

        return stopEditingInternal();
    }

    /**
     * A loading item gets an empty value, matching the empty text shown for it.
     */
    public void setCondition(ItemEditor item) {
        super.setCondition(item);

        if (item.isLoading()) {
            value = "";
        }
    }

    public Object getCellEditorValue() {
        if (multiline) {
            return value;
        } else {
            return editor.getTextField().getText();
        }
    }

    /**
     * Reads the ItemEditor.selectTextOnFocusGained flag; absent flags or any value but
     * Boolean.TRUE mean false.
     */
    private boolean isSelectTextOnFocus() {
        Flags flags = (item.getItem());

        if (flags == null) {
            return false;
        } else {
            return Boolean.TRUE.equals(flags.get("ItemEditor.selectTextOnFocusGained"));
        }
    }

    private TextFieldWithButton editor;

    final JTextField textField;

    private boolean multiline;

    private JLabel label;

    /**
     * Static accessor for the private field-and-button component.
     */
    static TextFieldWithButton getEditor(TextCellEditor cell) {
        return cell.editor;
    }
}
