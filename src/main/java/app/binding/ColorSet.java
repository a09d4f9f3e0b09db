package app.binding;

import java.awt.Color;

/**
 * The colours of an option panel; a colour left null falls back to the look and feel.
 */
public class ColorSet {
	/**
	 * All fields start null, so a new ColorSet leaves every colour to the look and feel until a
	 * field is set.
	 */
	public Color infoBackground;
	public Color infoForeground;
	public Color infoSelectionBackground;
	public Color infoSelectionForeground;
	public Color tableBackground;
	public Color tableForeground;
	public Color tableSelectionBackground;
	public Color tableSelectionForeground;
	public Color gridColor;
	public Color viewportBackground;
}
