package app.binding;

import java.awt.Color;

import javax.swing.colorchooser.DefaultColorSelectionModel;

/**
 * The colour of a chooser with an alpha panel. The other panels know no alpha, so an opaque colour
 * they set keeps the current alpha; the alpha panel sets the colour as it is.
 */
final class AlphaColorSelectionModel extends DefaultColorSelectionModel {
	AlphaColorSelectionModel(Color color) {
		super(color);
	}

	public void setSelectedColor(Color color) {
		Color current = getSelectedColor();
		// An opaque colour keeps a non-opaque current alpha: current alpha 128 and a picked
		// 255,0,0 give 255,0,0,128.
		if (color != null && color.getAlpha() == 255 && current != null && current.getAlpha() != 255)
			color = new Color(color.getRed(), color.getGreen(), color.getBlue(), current.getAlpha());
		super.setSelectedColor(color);
	}

	void updateColor(Color color) {
		// Sets the colour as given, alpha included, without the carry-over above.
		super.setSelectedColor(color);
	}
}
