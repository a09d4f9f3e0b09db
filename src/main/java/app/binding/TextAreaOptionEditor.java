/*
 * Text option editor built on a word-wrapping JTextArea inside a scroll pane, and the scroll pane
 * is the component it hands out. Rows and columns come from the item and its context. A read-only
 * editor drops its own background, and a numeric font size attribute resizes the font.
 */
package app.binding;

import java.awt.Color;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class TextAreaOptionEditor extends AbstractTextEditor {
    private JScrollPane scrollPane;

    public TextAreaOptionEditor(Flags optionItem, Map context) {
        this(optionItem, context, true);
    }

    public TextAreaOptionEditor(Flags optionItem, Map context, boolean enabled) {
        this(optionItem, context, new JTextArea(getRows(optionItem, context), getColumns(optionItem, context)));
        textComponent.setEditable(enabled);
        if (!enabled) {
            // A null background makes the area use its parent's background.
            textComponent.setBackground(null);
        }

        Object fontSize = optionItem.getAttribute("CommentOptionItem.fontSize");
        // Any Number is accepted, so 12 becomes 12.0f; a value of another type keeps the default
        // font.
        if (fontSize instanceof Number) {
            textComponent.setFont(textComponent.getFont().deriveFont(((Number)fontSize).floatValue()));
        }

    }

    TextAreaOptionEditor(Flags optionItem, Map context, JTextArea textArea) {
        super(optionItem, context, textArea);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        scrollPane = new JScrollPane(textArea);
        // Applied last, once the text area and the scroll pane both exist.
        this.setComponentEnabled(optionItem.isEnabled());
    }

    /**
     * Picks the look-and-feel colour for an area with a value or an inactive one.
     */
    Color backgroundFor(boolean hasValue) {
        return hasValue ? UiDefaults.lookupColor("TextArea.background") : UiDefaults.lookupColor("TextArea.inactiveBackground");
    }

    public JComponent getComponent() {
        return scrollPane;
    }
}
