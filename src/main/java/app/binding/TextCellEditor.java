package app.binding;

import java.awt.Component;
import java.lang.ref.WeakReference;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Cell editor that uses a text field with a button; multi-line or non-string values are shown in a
 * label instead.
 */
class TextCellEditor extends ComponentCellEditor {
    public TextCellEditor(ComponentFactory factory) {
        super(factory);

        multiline = false;

        editor = new TextFieldWithButton();
        label = new EditorLabel();

        editor.getButton().addActionListener(new ButtonListener(this));

        editor.getTextField().addActionListener(new TextFieldListener(this, factory));
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int editingRow, int editingColumn) {
        // Kept as a weak reference so that the editor does not hold the table.
        tableRef = new WeakReference((table));

        // Reset on each call so that state from the previous cell does not carry over.
        multiline = false;

        // Non-string values are shown read-only in a label
        if (!(value instanceof String) && value != null) {
            label.setText((toText(value)));

            ComponentFactory.styleComponent(itemEditor, label, table.getFont());
            label.setBackground(table.getBackground());

            table.repaint(table.getCellRect(editingRow, editingColumn, false));

            return label;
        }

        String text = itemEditor.isValueUndefined() ? "" : toText(value);

        // Text containing a newline cannot be edited in the single-line field, so it is shown in a
        // label; multiline makes getCellEditorValue return the stored value.
        if (isMultiLine(value)) {
            ComponentFactory.styleComponent(itemEditor, label, table.getFont());
            label.setBackground(table.getBackground());

            table.repaint(table.getCellRect(editingRow, editingColumn, false));
            label.setText(text);

            multiline = true;

            SwingUtilities.invokeLater(new SelectionTask(this));

            return label;
        }

        editor.getTextField().setText(text);

        if (isSelectTextOnFocus() && editor.getTextField().isEditable()) {
            editor.getTextField().selectAll();
        }

        ComponentFactory.styleComponent(itemEditor, editor.getTextField(), table.getFont());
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

    void setEditorValue(Object value) {
        super.setEditorValue(value);
        editor.getTextField().setText(toText(value));
    }

    public boolean stopCellEditing() {
        // Pushes the stored value to the item editor first; in single-line mode the field text
        // then replaces it only if it validates.
        itemEditor.setValue(value);

        if (!multiline) {
            String text = editor.getTextField().getText();

            if (!validate(text)) {
                // Invalid text keeps the edit open.
                return false;
            }

            value = text;
        }

        return commit();
    }

    public void setItem(ItemEditor item) {
        super.setItem(item);

        if (item.isValueUndefined()) {
            // An undefined value is edited as an empty string.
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

    private boolean isSelectTextOnFocus() {
        Flags flags = (itemEditor.getItem());

        if (flags == null) {
            return false;
        } else {
            return Boolean.TRUE.equals(flags.get("ItemEditor.selectTextOnFocusGained"));
        }
    }

    private TextFieldWithButton editor;

    private boolean multiline;

    private JLabel label;

    static TextFieldWithButton getEditor(TextCellEditor cell) {
        return cell.editor;
    }
}
