/*
 * Commits the editor's text when ENTER, key code 10, is pressed with no modifier held.
 */
package app.binding;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Intercepts the ENTER key pressed without modifiers and submits
 * the context.
 */
class EnterKeyHandler
extends KeyAdapter {
    private final TextFieldOptionEditor context;

    EnterKeyHandler(TextFieldOptionEditor context) {
        this.context = context;
    }

    public void keyPressed(KeyEvent event) {
        if (10 == event.getKeyCode()) {
            // Any held modifier makes this mask nonzero, so the key does nothing.
            switch (event.getModifiers()) {
                case 0: {
                    this.context.commitText();
                }
            }
        }
    }
}
