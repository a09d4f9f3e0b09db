package app.binding;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;

/**
 * A colour chooser whose extra panel picks the alpha too. Colours chosen in its dialog, or picked
 * from a colour popup, join the recent colours, which the dialog offers in a list above the chooser.
 */
class ColorChooserHost extends JColorChooser {
	/**
	 * Client properties of a component a colour editor works in: the popup's and the chooser's
	 * target.
	 */
	static final String POPUP_KEY = "ColorChooserHost.popup";
	static final String LAUNCHER_KEY = "ColorChooserHost.launcher";

	private static final RecentColorModel RECENT = new RecentColorModel(8);

	ColorChooserHost(Color color) {
		// A null colour starts the chooser at Flags.defaultColor.
		super(new AlphaColorSelectionModel((color != null) ? color : Flags.defaultColor));
		addChooserPanel(new RgbaColorChooserPanel(this));
	}

	static RecentColorModel recentColors() {
		return RECENT;
	}

	/**
	 * Shows a modal chooser dialog. An empty title is taken from the context when it is an item.
	 *
	 * @return the chosen colour, or null when the dialog was cancelled
	 */
	static Color showDialog(Component parent, String title, Color color, Object context) {
		// A null or empty title falls back to the item's label.
		if ((title == null || title.length() == 0) && context instanceof Flags)
			title = ((Flags) context).getLabel();
		final ColorChooserHost chooser = new ColorChooserHost(color);
		// A one-element array lets the OK listener set the result from inside the inner class.
		final Color[] chosen = new Color[1];
		JDialog dialog = createDialog(parent, title, true, chooser, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chosen[0] = chooser.getColor();
			}
		}, null);
		dialog.getContentPane().add(chooser.createRecentList(), BorderLayout.NORTH);
		dialog.pack();
		// The dialog is modal, so this blocks until it closes.
		dialog.setVisible(true);
		dialog.dispose();
		if (chosen[0] != null)
			RECENT.addColor(chosen[0]);
		return chosen[0];
	}

	/**
	 * A list of the recent colours; picking one shows it in the chooser.
	 */
	private JComboBox createRecentList() {
		final JComboBox recent = new JComboBox(RECENT);
		recent.setRenderer(new ColorListCellRenderer());
		// Starts with no selection, so no recent colour shows as picked.
		recent.setSelectedItem(null);
		recent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (recent.getSelectedItem() instanceof Color)
					((AlphaColorSelectionModel) getSelectionModel()).updateColor((Color) recent.getSelectedItem());
			}
		});
		return recent;
	}
}
