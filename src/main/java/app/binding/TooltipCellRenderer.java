/*
 * Renders table cells with a WrappedToolTip and lets a ClassCastException from text setting or
 * painting pass silently when WrappedToolTip.isSupported accepts the cell's current text.
 */
package app.binding;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JToolTip;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table cell renderer with tool tips. 
 */
class TooltipCellRenderer extends DefaultTableCellRenderer {

  public void setText(String text) {
    try {
      // When super.setText throws ClassCastException, the error is swallowed if the text already
      // shown qualifies for a tooltip and rethrown otherwise.
      super.setText(text);
    } catch (ClassCastException cce) {
      String displayText = getText();
      try {
        if (shouldShowTooltip(displayText)) {
          return;
        }
      } catch (ClassCastException e) {
        throw e;
      }
      throw cce;
    }
  }

  protected void paintComponent(Graphics g) {
    try {
      super.paintComponent(g);
      return;
    } catch (ClassCastException cce) {
      try {
        String displayText = getText();
        try {
          if (shouldShowTooltip(displayText)) {
            return;
          }
        } catch (ClassCastException e) {
          throw e;
        }

      } catch (ClassCastException e1) {
        throw e1;
      }
      throw cce;
    }
  }

  public void setFont(Font font) {
    super.setFont(font);
  }

  /**
   * Binds the wrapped tooltip to this renderer before returning it.
   */
  public JToolTip createToolTip() {
    JToolTip tip = new WrappedToolTip();
    tip.setComponent(this);
    return tip;
  }

  static boolean shouldShowTooltip(String displayText) {
    return WrappedToolTip.isSupported(displayText);
  }
}
