/*
 * Wraps an icon so that its reported size and its painting both grow by one factor.
 */
package app.binding;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Paints another icon scaled by a factor.
 */
final class ScaledIcon implements Icon {
	private final Icon icon;
	private final double factor;

	ScaledIcon(Icon icon, double factor) {
		this.icon = icon;
		this.factor = factor;
	}

	public int getIconWidth() {
		// Rounded: a 16-pixel icon at factor 1.5 reports 24.
		return (int) Math.round(icon.getIconWidth() * factor);
	}

	public int getIconHeight() {
		return (int) Math.round(icon.getIconHeight() * factor);
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// A copy keeps the translate and scale off the caller's Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(x, y);
		g2.scale(factor, factor);
		icon.paintIcon(c, g2, 0, 0);
		g2.dispose();
	}
}
