/*
 * Selects all text in a cell editor's field when focus arrives by keyboard, but not after a mouse
 * press, so a click can place the caret.
 */
package app.binding;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectAllOnFocusListener
  extends MouseAdapter
  implements FocusListener {
  private boolean mouseDown;
  private final TextCellEditor editor;

  public SelectAllOnFocusListener(TextCellEditor editor) {
    this.editor = editor;
    this.mouseDown = false;
  }

  public void focusGained(FocusEvent e) {
    if (!this.mouseDown) {
      this.editor.textField.selectAll();
    }
    // Reset after each focus gain so only the press just before it counts.
    this.mouseDown = false;
  }

  public void focusLost(FocusEvent e) {
    TextCellEditor.handleFocusLost(this.editor, e);
  }

  public void mousePressed(MouseEvent e) {
    this.mouseDown = true;
  }
}
