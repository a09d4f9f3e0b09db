/*
 * Single-line text option editor on a JTextField sized from the item and its context. An Enter key
 * handler is attached, and commitText applies the field's current text. The background comes from
 * the look-and-feel text field colours.
 */
package app.binding;

import java.awt.Color;
import java.util.Map;

import javax.swing.JTextField;

class TextFieldOptionEditor extends AbstractTextEditor {
    public TextFieldOptionEditor(Flags optionItem, Map context) {
        this(optionItem, context, new JTextField(getColumns(optionItem, context)));
    }

    TextFieldOptionEditor(Flags optionItem, Map context, JTextField textField) {
        super(optionItem, context, textField);
        textField.addKeyListener(new EnterKeyHandler(this));
    }

    protected void commitText() {
        this.applyText(textComponent.getText(), true);
    }

    Color backgroundFor(boolean hasValue) {
        return hasValue ? UiDefaults.lookupColor("TextField.background") : UiDefaults.lookupColor("TextField.inactiveBackground");
    }
}
