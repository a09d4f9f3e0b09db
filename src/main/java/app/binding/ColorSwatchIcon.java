package app.binding;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A swatch of a colour with a frame; no colour shows as a crossed-out frame. Its text is the
 * colour's text.
 */
final class ColorSwatchIcon implements Icon {
	private Color color;

	ColorSwatchIcon(Color color) {
		this.color = color;
	}

	Color getColor() {
		return color;
	}

	void setColor(Color color) {
		this.color = color;
	}

	public int getIconWidth() {
		return 16;
	}

	public int getIconHeight() {
		return 12;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// The caller's colour is restored at the end, since its painting goes on with the same
		// Graphics.
		Color old = g.getColor();
		// One less than the size, because drawRect covers width + 1 pixels: the 16 by 12 icon is
		// drawn as a 15 by 11 rectangle.
		int w = getIconWidth() - 1;
		int h = getIconHeight() - 1;
		if (color != null) {
			g.setColor(color);
			g.fillRect(x, y, w, h);
		} else {
			g.setColor(Color.gray);
			// No colour draws a diagonal from bottom left to top right inside the frame.
			g.drawLine(x, y + h, x + w, y);
		}
		g.setColor(Color.darkGray);
		g.drawRect(x, y, w, h);
		g.setColor(old);
	}

	public String toString() {
		return ColorModel.format(color, null, null);
	}
}
