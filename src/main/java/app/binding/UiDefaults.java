package app.binding;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Colours, icons and fonts of the editors, read from the look and feel where it defines them.
 */
final class UiDefaults {
	private UiDefaults() {
	}

	static Color lookupColor(String key) {
		// Null when the look and feel defines no colour under the key.
		return UIManager.getColor(key);
	}

	static Color colorOf(String key, Color fallback) {
		Color color = UIManager.getColor(key);
		return (color != null) ? color : fallback;
	}

	static Color defaultBackground() {
		return colorOf("Panel.background", Color.lightGray);
	}

	/**
	 * The colour of the plus and minus signs on the expand icons.
	 */
	static Color crossColor() {
		return colorOf("Tree.hash", Color.gray);
	}

	static Icon rowIcon() {
		return iconOf("Tree.leafIcon");
	}

	static Icon groupIcon() {
		return iconOf("Tree.closedIcon");
	}

	/**
	 * The icon of an expanded group: a box with a minus sign.
	 */
	static Icon checkedIcon() {
		return new Icon() {
			public int getIconWidth() {
				return 18;
			}

			public int getIconHeight() {
				return 18;
			}

			public void paintIcon(Component c, Graphics g, int x, int y) {
				Color color = g.getColor();
				g.setColor(crossColor());
				// The box covers x+4 to x+14, so its middle row is y+9. The minus sign is drawn
				// there.
				g.drawRect(x + 4, y + 4, 10, 10);
				g.drawLine(x + 7, y + 9, x + 11, y + 9);
				// The caller's colour is restored so later painting on g is unaffected.
				g.setColor(color);
			}
		};
	}

	/**
	 * The icon of a collapsed group: a box with a plus sign.
	 */
	static Icon uncheckedIcon() {
		return new CrossIcon();
	}

	/**
	 * Picks what shows on a swatch of the colour: onDark for a dark colour, else onLight.
	 */
	static Object contrast(Color color, Object onLight, Object onDark) {
		if (color == null)
			return onLight;
		// The weights sum to 1000, so the luminance stays within 0 to 255. Pure blue gives
		// 114*255/1000 = 29, which counts as dark. Pure green gives 149, which counts as light.
		int luminance = (299 * color.getRed() + 587 * color.getGreen() + 114 * color.getBlue()) / 1000;
		return (luminance < 128) ? onDark : onLight;
	}

	/**
	 * A colour value as a Color; text is read as ColorModel writes it, such as "#ff000080", anything
	 * else is null.
	 */
	static Color toColor(Object value) {
		if (value instanceof String) {
			try {
				// Only a NumberFormatException gives null. Any other failure of the parse reaches
				// the caller.
				return (Color) new ColorModel().parse((String) value, Color.class);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return (value instanceof Color) ? (Color) value : null;
	}

	/**
	 * Shows the text in the named font, keeping the base font's style and size; any other value
	 * puts the base font back.
	 */
	static void applyFont(JComponent component, Object fontName, Font base) {
		// A non-String or empty name puts the base font back.
		if (fontName instanceof String && ((String) fontName).length() > 0)
			component.setFont(new Font((String) fontName, base.getStyle(), base.getSize()));
		else
			component.setFont(base);
	}

	private static Icon iconOf(String key) {
		Icon icon = UIManager.getIcon(key);
		// A look and feel without the icon gets a CrossIcon, so iconOf never returns null.
		return (icon != null) ? icon : new CrossIcon();
	}
}
