package app.binding;

import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JToolTip;

/**
 * Label that uses a wrapped tool tip, and ignores class cast failures while
 * setting or painting its text when the text is accepted by the tool tip.
 */
class TooltipLabel
extends JLabel {
    /**
     * Sets the text.
     *
     * @param text label text
     */
    public void setText(String text) {
        // A ClassCastException is swallowed only if WrappedToolTip accepts the text read back
        // after the failure; otherwise the original exception is rethrown.
        try {
            super.setText(text);
            return;
        } catch (ClassCastException e) {
            try {
                if (TooltipLabel.isValidText(this.getText())) {
                    return;
                }
            } catch (ClassCastException e2) {
                throw e2;
            }
            throw e;
        }
    }

    protected void paintComponent(Graphics g) {
        try {
            // Painting failures follow the same rule as setText.
            super.paintComponent(g);
            return;
        } catch (ClassCastException e) {
            try {
                if (TooltipLabel.isValidText(this.getText())) {
                    return;
                }
            } catch (ClassCastException e2) {
                throw e2;
            }
            throw e;
        }
    }

    public JToolTip createToolTip() {
        // Tool tips for this label are WrappedToolTip instances bound to it.
        WrappedToolTip tip = new WrappedToolTip();
        tip.setComponent(this);
        return tip;
    }

    private static boolean isValidText(String content) {
        return WrappedToolTip.isSupported(content);
    }
}
