/*
 * Fixed 18 by 18 icon drawing a 10 by 10 square with a small plus sign centred in it, in
 * UiDefaults.crossColor(), restoring the previous graphics colour afterward.
 */
package app.binding;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

final class CrossIcon implements Icon {
    public int getIconHeight() {
        return 18;
    }

    public int getIconWidth() {
        return 18;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color color = g.getColor();

        g.setColor(UiDefaults.crossColor());
        g.drawRect(x + 4, y + 4, 10, 10);
        g.drawLine(x + 7, y + 9, x + 11, y + 9);
        g.drawLine(x + 9, y + 7, x + 9, y + 11);
        g.setColor(color);
    }
}
