/*
 * Builds buttons whose text comes from getString, which subclasses supply. When the key ends with
 * the returned text, the text is treated as untranslated, and the six standard action keys, bare
 * or with .NAME, get built-in English text, plus a mnemonic for all but Cancel.
 */
package app.binding;

import javax.swing.Action;
import javax.swing.JButton;

public abstract class StandardButtonFactory implements MessageBundle {
    public JButton createButton(String key) {
        String text = getString(key);
        JButton button = new JButton(text);

        // Fall back to built-in labels when no translation was found
        if (key.endsWith(text)) {
            // Example: key OK_ACTION.NAME with getString returning the key itself matches, so the
            // button reads Ok, has mnemonic O and may act as the default button.
            if ("OK_ACTION".equals(key) || "OK_ACTION.NAME".equals(key)) {
                button.setText("Ok");
                button.setMnemonic('O');
                button.setDefaultCapable(true);
            }

            if ("CANCEL_ACTION".equals(key) || "CANCEL_ACTION.NAME".equals(key)) {
                button.setText("Cancel");
            }

            if ("APPLY_ACTION".equals(key) || "APPLY_ACTION.NAME".equals(key)) {
                button.setText("Apply");
                button.setMnemonic('A');
                button.setDefaultCapable(true);
            }

            if ("RESET_ACTION".equals(key) || "RESET_ACTION.NAME".equals(key)) {
                button.setText("Reset");
                button.setMnemonic('R');
            }

            if ("QUERY_ACTION".equals(key) || "QUERY_ACTION.NAME".equals(key)) {
                button.setText("Query");
                button.setMnemonic('Q');
            }

            if ("HELP_ACTION".equals(key) || "HELP_ACTION.NAME".equals(key)) {
                button.setText("Help");
                button.setMnemonic('H');;
            }
        }

        // The action command is always the key, whatever text is shown, so listeners can dispatch
        // on it.
        button.setActionCommand(key);

        return button;
    }

    /**
     * Always returns null; this factory supplies no Action.
     */
    public Action getAction(String key) {
        return null;
    }
}
