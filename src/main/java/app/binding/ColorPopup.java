package app.binding;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A popup to pick a colour: swatches of common colours and of the recent colours, no colour, or
 * any colour in the chooser dialog. The pick is reported to the listener and joins the recent
 * colours; a popup closed without a pick is reported as cancelled.
 */
final class ColorPopup implements ListDataListener, PopupMenuListener, ColorGrid.HoverListener {
	/**
	 * Sixteen colours fill exactly two rows of the grid's eight columns.
	 */
	private static final Color[] PALETTE = { Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.white,
			new Color(128, 0, 0), Color.red, Color.pink, Color.orange, Color.yellow, new Color(0, 128, 0), Color.green,
			Color.cyan, Color.blue, new Color(0, 0, 128), Color.magenta };

	private final ColorOptionItem item;
	private final JComponent invoker;
	private final JPopupMenu popupMenu = new JPopupMenu();
	private final ColorGrid paletteGrid;
	private final ColorGrid recentGrid;
	private final JLabel hoverLabel = new JLabel(" ");
	private PopupMenuHandler listener;
	private Color color;
	private boolean picked;
	private boolean choosing;

	ColorPopup(ColorOptionItem item, JComponent invoker, MessageBundle bundle) {
		this.item = item;
		this.invoker = invoker;
		String title = ColorOptionItem.labelOf(item);
		String format = ColorOptionItem.tooltipOf(item);
		paletteGrid = new ColorGrid(modelOf(PALETTE), this, title, format);
		RecentColorModel recent = ColorChooserHost.recentColors();
		// The recent colours are copied once, when the popup is built; colours added later show
		// only in a popup built afterwards.
		Object[] recentColors = new Object[recent.getSize()];
		for (int i = 0; i < recentColors.length; i++)
			recentColors[i] = recent.getElementAt(i);
		recentGrid = new ColorGrid(modelOf(recentColors), this, title, format);
		popupMenu.add(paletteGrid);
		popupMenu.add(new JLabel(text(bundle, "COLOR_POPUP.RECENT")));
		popupMenu.add(recentGrid);
		popupMenu.add(hoverLabel);
		popupMenu.addSeparator();
		JMenuItem none = new JMenuItem(text(bundle, "IMAGE_OPTION_ITEM.NO_COLOR"));
		none.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// No colour reports null to the listener and adds nothing to the recent colours.
				pick(null);
			}
		});
		popupMenu.add(none);
		JMenuItem more = new JMenuItem(text(bundle, "COLOR_POPUP.MORE"));
		more.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				choose();
			}
		});
		popupMenu.add(more);
		popupMenu.addPopupMenuListener(this);
	}

	/**
	 * A model of the colours with nothing selected, whose selection changes are the picks.
	 */
	private ComboBoxModel modelOf(Object[] colors) {
		DefaultComboBoxModel model = new DefaultComboBoxModel(colors);
		// Nothing is selected at first, so selecting any entry, even the first, is a change. The
		// listener is added after this, so clearing the selection isn't heard.
		model.setSelectedItem(null);
		model.addListDataListener(this);
		return model;
	}

	private static String text(MessageBundle bundle, String key) {
		String text = Values.localize(key, bundle);
		// When the bundle has no text, localize gives back the key, and the default bundle
		// supplies the text.
		return key.equals(text) ? BindingHost.defaultBundle().getString(key) : text;
	}

	void setListener(PopupMenuHandler listener) {
		this.listener = listener;
	}

	/**
	 * The colour shown as current, and the one the chooser dialog starts with.
	 */
	void setColor(Color color) {
		this.color = color;
		paletteGrid.setCurrent(color);
		recentGrid.setCurrent(color);
	}

	JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	private void pick(Color color) {
		// Only the first pick after the popup opens counts; later selections, and a chooser result
		// after a grid pick, are ignored.
		if (picked)
			return;
		picked = true;
		if (color != null)
			ColorChooserHost.recentColors().addColor(color);
		// picked is already set here, so the deferred check in popupMenuWillBecomeInvisible
		// reports no cancel.
		popupMenu.setVisible(false);
		if (listener != null)
			listener.commitSelection(popupMenu, color);
	}

	private void choose() {
		// While the modal dialog runs, the deferred check in popupMenuWillBecomeInvisible sees
		// choosing and reports no cancel.
		choosing = true;
		Color chosen = ColorChooserHost.showDialog(invoker, "", color, item);
		choosing = false;
		// The deferred check was skipped while the dialog was open, so a dialog closed without a
		// colour is reported as cancelled here.
		if (chosen != null)
			pick(chosen);
		else if (!picked && listener != null)
			listener.cancelSelection();
	}

	public void show(Object color) {
		// A space, not empty text, keeps the label's height when the mouse leaves the swatches.
		hoverLabel.setText((color != null) ? ColorModel.format(color, null, null) : " ");
	}

	/**
	 * A colour selected in a grid is the pick.
	 */
	public void contentsChanged(ListDataEvent e) {
		Object selected = ((ComboBoxModel) e.getSource()).getSelectedItem();
		// An index of -1 marks a change of the selection rather than of the entries; the null set
		// when the popup opens is not a Color and is ignored.
		if (e.getIndex0() == -1 && selected instanceof Color)
			pick((Color) selected);
	}

	public void intervalAdded(ListDataEvent e) {
	}

	public void intervalRemoved(ListDataEvent e) {
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		// Each opening starts a new pick. Clearing the grids lets last time's colour be picked
		// again, since selecting the already selected item fires no change.
		picked = false;
		paletteGrid.getSelector().setSelectedItem(null);
		recentGrid.getSelector().setSelectedItem(null);
	}

	/**
	 * The "more" entry runs after the popup closes, so the check for a pick waits for it.
	 */
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (!picked && !choosing && listener != null)
					listener.cancelSelection();
			}
		});
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}
}
