package app.binding;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JToolTip;

/**
 * A list cell renderer whose tool tips wrap long text.
 */
class ListEntry extends DefaultListCellRenderer {
	public JToolTip createToolTip() {
		JToolTip tip = new WrappedToolTip();
		// Ties the tip to this renderer so it can take its text and font.
		tip.setComponent(this);
		return tip;
	}
}
