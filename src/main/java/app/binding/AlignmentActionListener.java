package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for popup menu selection, determining whether the color is
 * left aligned in the text field or right aligned.
 */
class AlignmentActionListener
implements ActionListener {
    private final ColorEditor editor;

    /**
     * Constructs an alignment listener for the color editor's popup menu.
     *
     * @param editor color editor
     */
    AlignmentActionListener(ColorEditor editor) {
        this.editor = editor;
    }

    /**
     * Directs the color editor to left- or right-align when the specified
     * menu command is selected.
     *
     * @param event action event that encapsulates the command string
     */
    public void actionPerformed(ActionEvent event) {
        // Only this exact command aligns left. Any other command, including null, aligns right.
        boolean left = "JTextFieldColorEditor.leftAlignedPopup".equals(event.getActionCommand());
        this.editor.setLeftAligned(left);
    }
}
