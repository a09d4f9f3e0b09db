package app.graph.hierarchy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The state icons of a group node: a small box with a plus (collapsed, click to open) or a minus
 * (expanded, click to close).
 */
final class GroupIcons implements Icon {
    static final Icon COLLAPSED = new GroupIcons(true);
    static final Icon EXPANDED = new GroupIcons(false);
    private static final int SIZE = 12;

    private final boolean plus;

    private GroupIcons(boolean plus) {
        this.plus = plus;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color old = g.getColor();
        g.setColor(Color.white);
        // The fill is one pixel smaller than the outline so the border drawn next stays on top of
        // it.
        g.fillRect(x, y, SIZE - 1, SIZE - 1);
        g.setColor(Color.darkGray);
        // drawRect covers width + 1 pixels, so SIZE - 1 makes the border span exactly the 12
        // pixels from x to x + 11.
        g.drawRect(x, y, SIZE - 1, SIZE - 1);
        // Bar on row 6, from x + 3 to x + 8, which leaves 3 pixels to each side inside the border.
        g.drawLine(x + 3, y + SIZE / 2, x + SIZE - 4, y + SIZE / 2);
        if (plus) {
            g.drawLine(x + SIZE / 2, y + 3, x + SIZE / 2, y + SIZE - 4);
        }
        // Puts the caller's colour back, because the same Graphics goes on to paint other things.
        g.setColor(old);
    }

    public int getIconWidth() {
        return SIZE;
    }

    public int getIconHeight() {
        return SIZE;
    }
}
