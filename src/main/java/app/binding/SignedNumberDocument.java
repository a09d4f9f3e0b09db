package app.binding;

import javax.swing.text.PlainDocument;

/**
 * Input document for numerical fields whose characters are digits and,
 * unless the flag is set, the signs '+' and '-'.
 */
class SignedNumberDocument
extends PlainDocument {
    private boolean signAllowed = false;

    /**
     * Constructs a document for user editing.
     */
    public SignedNumberDocument() {
    }

    public boolean isSignAllowed() {
        return this.signAllowed;
    }

    public void setSignAllowed(boolean allowed) {
        this.signAllowed = allowed;
    }

    boolean isAllowedChar(char ch) {
        // Digits are always accepted; '+' and '-' only while signAllowed is false.
        return Character.isDigit(ch) || (ch == '+' || ch == '-') && !this.signAllowed;
    }
}
