/*
 * Tests colour picking. The RGBA chooser panel's alpha slider sets the alpha of the host's colour,
 * and a colour editor's popup offers grids in which a click picks a colour that is then listed
 * among the recent colours.
 */
package app.binding;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.colorchooser.AbstractColorChooserPanel;

import org.junit.jupiter.api.Test;

class ColorPickingTest {
	/**
	 * Clicks the middle area of a cell in an eight-column grid of 18-pixel cells that starts 10
	 * pixels in. For example, cell 13 is column 5, row 1, which gives the point (100, 28).
	 */
	private static void click(ColorGrid grid, int cell) {
		int x = 10 + (cell % 8) * 18;
		int y = 10 + (cell / 8) * 18;
		grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
	}

	@Test
	void picksAColourWithAlphaAndFromTheRecentColours() {
		ColorChooserHost chooser = new ColorChooserHost(Color.red);
		RgbaColorChooserPanel rgba = null;
		for (AbstractColorChooserPanel panel : chooser.getChooserPanels())
			if (panel instanceof RgbaColorChooserPanel)
				rgba = (RgbaColorChooserPanel) panel;
		// Setting alpha 128 on the red colour gives (255, 0, 0, 128).
		rgba.alphaSlider.setValue(128);
		assertEquals(new Color(255, 0, 0, 128), chooser.getColor());
		chooser.setColor(Color.blue);
		assertEquals(new Color(0, 0, 255, 128), chooser.getColor(), "a panel without alpha keeps it");

		ColorOptionItem fill = new ColorOptionItem("fill", Color.white);
		ColorEditor editor = (ColorEditor) new ComponentFactory().createItem(fill);
		ColorPopup popup = editor.createPopup(editor.getComponent());
		// Cell 13 of the first grid holds blue, as the check after the commit shows.
		click((ColorGrid) popup.getPopupMenu().getComponent(0), 13);
		editor.commit();
		assertEquals(Color.blue, fill.getValue());

		editor.setValue(Color.white);
		popup = editor.createPopup(editor.getComponent());
		// Component 2 of the popup is the grid of recent colours. Its last entry is the blue
		// picked before, even though the editor was set back to white.
		ColorGrid recent = (ColorGrid) popup.getPopupMenu().getComponent(2);
		assertEquals(Color.blue, recent.getSelector().getElementAt(recent.getSelector().getSize() - 1));
		click(recent, recent.getSelector().getSize() - 1);
		editor.commit();
		assertEquals(Color.blue, fill.getValue());
	}
}
