package app.binding;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Input document for numerical fields whose characters are digits and,
 * unless the flag is set, the signs '+' and '-'. With a format set, the
 * format's decimal separator and an exponent are accepted too. Other
 * characters are dropped as they are typed or pasted.
 */
class SignedNumberDocument
extends PlainDocument {
    private boolean signRefused = false;
    private DecimalFormatSymbols format;

    /**
     * Constructs a document for user editing.
     */
    public SignedNumberDocument() {
    }

    public boolean isSignRefused() {
        return this.signRefused;
    }

    public void setSignRefused(boolean refused) {
        this.signRefused = refused;
    }

    boolean isAllowedChar(char ch) {
        // Digits are always accepted; '+' and '-' only while signRefused is false.
        return Character.isDigit(ch) || (ch == '+' || ch == '-') && !this.signRefused;
    }

    /**
     * The symbols of the locale's decimal numbers; a null locale is the default one.
     */
    static DecimalFormatSymbols createFormat(Locale locale) {
        return new DecimalFormatSymbols((locale != null) ? locale : Locale.getDefault());
    }

    void setFormat(DecimalFormatSymbols format) {
        this.format = format;
    }

    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        if (text == null)
            return;
        StringBuilder accepted = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (isAllowedChar(ch) || (format != null && (ch == format.getDecimalSeparator() || ch == 'E' || ch == 'e')))
                accepted.append(ch);
        }
        super.insertString(offset, accepted.toString(), attributes);
    }
}
