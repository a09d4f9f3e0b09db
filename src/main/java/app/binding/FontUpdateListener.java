/*
 * Applies a changed font property to a text component. Each property change passes its new value,
 * together with the stored font, to UiDefaults.applyFont.
 */
package app.binding;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.text.JTextComponent;

final class FontUpdateListener implements PropertyChangeListener {
   final JTextComponent component;
   final Font font;

   FontUpdateListener(JTextComponent textComponent, Font fontBean) {
      this.component = textComponent;
      this.font = fontBean;
   }

   public void propertyChange(PropertyChangeEvent pce) {
      UiDefaults.applyFont(this.component, pce.getNewValue(), this.font);
   }
}
