/*
 * Text field that shows a colour as converter text, optionally with a colour swatch in its left
 * margin. setText parses any text into a Color and renders it back through the converter, so the
 * field always shows the converter's own form and the swatch matches it.
 */
package app.binding;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;

import app.util.Converter;

class IconTextField extends JTextField {
   private final Converter owner;
   private ColorSwatchIcon icon;
   private int iconGap;

   IconTextField(Converter editor, boolean iconVisible) {
      super(10);
      this.owner = editor;
      // owner must be assigned first, because setTextColor renders through it; icon is still null
      // here, so no swatch is updated.
      this.setTextColor((Color)null);
      if (iconVisible) {
         this.icon = new ColorSwatchIcon(null);
         this.iconGap = 3;
         Insets margin = this.getMargin();
         // The left margin grows by the gap plus 3 plus the swatch width, so the text starts after
         // the swatch.
         this.setMargin(new Insets(margin.top, this.iconGap + 3 + this.icon.getIconWidth(), margin.bottom, margin.right));
         if (Flags.debug) {
            this.icon = null;
            this.iconGap = 0;
         }
      } else {
         this.icon = null;
         this.iconGap = 0;
      }

      // Keeps the minimum width at 40 pixels or more.
      this.setMinimumSize(new Dimension(Math.max(this.getMinimumSize().width, 40), this.getMinimumSize().height));
   }

   public void setText(String str) {
      Color value = (Color)this.owner.parse(str, Color.class);
      this.setTextColor(value);
   }

   void setTextColor(Color color) {
      if (this.icon != null) {
         this.icon.setColor(color);
      }

      super.setText(this.owner.toText(color, Color.class));
   }

   protected void paintComponent(Graphics gg) {
      super.paintComponent(gg);
      if (this.icon != null) {
         // Draws the swatch at x = iconGap, centred vertically; for a 24-pixel field and a
         // 12-pixel swatch, y = 6.
         this.icon.paintIcon(this, gg, this.iconGap, (this.getHeight() - this.icon.getIconHeight()) / 2);
      }

   }
}
