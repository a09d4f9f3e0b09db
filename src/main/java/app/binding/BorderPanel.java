package app.binding;

import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The outer panel of an option panel, with a small empty margin.
 */
final class BorderPanel extends JPanel {
	BorderPanel(LayoutManager layout) {
		super(layout);
		// A 2-pixel empty margin on every side.
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	}
}
