package app.binding;

import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JTextField;

class ActionTextFieldEditor extends InputField {
    ActionTextFieldEditor(Flags optionItem, Map context) {
        // The field is five columns wide.
        super(optionItem, context, new JTextField(5));
        // createActionListener runs inside the constructor, so an override sees uninitialized
        // subclass fields.
        this.actionSource.setActionListener(this.createActionListener());
    }

    protected ActionListener createActionListener() {
        return new FileChooserAction(this);
    }
}
