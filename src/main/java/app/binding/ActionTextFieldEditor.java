package app.binding;

import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

import app.util.Converter;

class ActionTextFieldEditor extends InputField {
    ActionTextFieldEditor(Flags optionItem, Map context) {
        // The field is five columns wide.
        super(optionItem, context, new JTextField(5));
        // createActionListener runs inside the constructor, so an override sees uninitialized
        // subclass fields.
        this.actionSource.setActionListener(this.createActionListener());
    }

    /**
     * An item whose value is a URL gets the chosen file as a URL, as text of the editor's converter.
     */
    protected ActionListener createActionListener() {
        if (URL.class.equals(item.getValueType()))
            return new FileChooserAction2(this);
        return new FileChooserAction(this);
    }

    static JFileChooser chooserOf(ActionTextFieldEditor editor) {
        return new FileChooserAction(editor).createChooser();
    }

    /**
     * Opens the chooser in the directory of the entered path.
     */
    static void prepare(ActionTextFieldEditor editor, JFileChooser chooser) {
        new FileChooserAction(editor).initDirectory(chooser);
    }

    static int showDialog(ActionTextFieldEditor editor, JFileChooser chooser) {
        return new FileChooserAction(editor).showChooser(chooser);
    }

    static JTextField fieldOf(ActionTextFieldEditor editor) {
        return editor.textField;
    }

    static Converter converterOf(ActionTextFieldEditor editor) {
        return editor.converter;
    }

    /**
     * Takes the field's text as the value.
     */
    static void finish(ActionTextFieldEditor editor) {
        editor.applyText(editor.textField.getText(), true);
    }

    /**
     * Gives the focus back to the field.
     */
    static void updateState(ActionTextFieldEditor editor) {
        editor.textField.requestFocus();
    }
}
