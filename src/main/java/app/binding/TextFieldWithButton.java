/*
 * Makes a text field and its side button act as one input: focus and selection calls go straight
 * to the field, and the button starts out unable to take keyboard focus.
 */
package app.binding;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * A panel which contains a text field and a button to its right using a
 * {@link BorderLayout}. Key events reaching the panel are forwarded to the text field.
 */
class TextFieldWithButton extends JPanel implements FieldWithButton {

  private final JTextField textField;

  private final AbstractButton button;

  TextFieldWithButton() {
    super(new BorderLayout());
    this.textField = ComponentFactory.createTextField();
    add(textField, BorderLayout.CENTER);
    // The button is sized from the field's preferred height so both line up; onUpdate repeats this
    // after the field changes.
    button = ComponentFactory.createButton(textField.getPreferredSize().height);
    button.setFocusable(false);
    add(button, BorderLayout.EAST);
    setOpaque(false);
  }

  public JTextField getTextField() {
    return textField;
  }

  public AbstractButton getButton() {
    return button;
  }

  public void removeNotify() {
    // If focus lies anywhere in the panel, it moves to the parent first so it is not lost with the
    // removed components.
    if (button.hasFocus() || textField.hasFocus() || this.hasFocus())
      getParent().requestFocusInWindow();
    // The button is kept unfocusable during removal and made focusable again afterwards.
    button.setFocusable(false);
    super.removeNotify();
    button.setFocusable(true);
  }

  protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition,
      boolean pressed) {
    if (e.getSource() == textField || e.getSource() == button)
      return super.processKeyBinding(ks, e, condition, pressed);

    // Bindings for events from the field or button run normally; any other event is copied with
    // the field as its source and redispatched to it, and returning true reports it as handled.
    KeyEvent ne = new KeyEvent(
        textField,
        e.getID(),
        e.getWhen(),
        e.getModifiers(),
        e.getKeyCode(),
        e.getKeyChar(),
        e.getKeyLocation());

    KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(
        textField,
        ne);
    return true;
  }

  public void requestFocus() {
    textField.requestFocus();
  }

  public boolean requestFocusInWindow() {
    return textField.requestFocusInWindow();
  }

  public void selectRange(int start, int end) {
    textField.select(start, end);
  }

  public void selectAll() {
    textField.selectAll();
  }

  /**
   * Fits the button to the field's height again, as after a font change of the field.
   */
  public void onUpdate() {
    // Squares the button to the field's height, so a field 22 pixels high gives a 22 by 22 button.
    int size = textField.getPreferredSize().height;
    button.setPreferredSize(new Dimension(size, size));
    revalidate();
  }

  public void onResize(int wx, int wy) {
    setPreferredSize(new Dimension(wx, wy));
    revalidate();
  }
}
