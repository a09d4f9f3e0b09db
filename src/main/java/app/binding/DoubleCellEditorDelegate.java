/*
 * Feeds a text field for a number cell editor, formatting values as Double and returning the raw,
 * unparsed text.
 */
package app.binding;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

class DoubleCellEditorDelegate
  extends NumberCellEditor.Delegate {
  private final JTextField textField;
  private final NumberCellEditor editor;

  DoubleCellEditorDelegate(NumberCellEditor editor, JTextField textField) {
    // Delegate is an inner class of NumberCellEditor, so its constructor runs on the given editor
    // instance.
    editor.super();
    this.editor = editor;
    this.textField = textField;
  }

  public void setValue(Object value) {
    String displayValue = NumberCellEditor.getFormat(this.editor).toText(value, Double.class);

    this.textField.setText((null != displayValue) ? displayValue : "");
  }

  public Object getCellEditorValue() {
    return this.textField.getText();
  }
}
