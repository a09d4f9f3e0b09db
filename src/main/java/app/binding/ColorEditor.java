package app.binding;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Edits a colour as text in a field that shows its swatch. The button beside the field opens the
 * colour popup, or the chooser dialog when the item has the popup off; the field's context menu
 * opens the chooser and sets the side the popup opens at. Its settings:
 * "JTextFieldColorEditor.useIconAsTrigger" opens the popup by a click on the swatch too, and
 * "JTextFieldColorEditor.buttonIsFocusable" Boolean.FALSE keeps the button out of the focus cycle.
 */
class ColorEditor extends InputField implements PopupMenuHandler {
	final MessageBundle messages;
	ComponentButtonBase buttonBridge;
	private boolean leftAligned = true;

	ColorEditor(ColorOptionItem item, MessageBundle messages, Map options, IconTextField textField) {
		super(item, options, textField);
		this.messages = messages;
		configure(item, options);
	}

	/**
	 * A colour editor whose field and text use one colour model.
	 */
	static ColorEditor create(ColorOptionItem item, MessageBundle messages, Map values) {
		ColorModel model = new ColorModel();
		Map options = new HashMap();
		// A copy, so the caller's map does not get the converter entry.
		if (values != null)
			options.putAll(values);
		// The same model serves as the converter and goes into the field below.
		options.put(StringOptionItem.QUALIFIED_CONVERTER_KEY, model);
		return new ColorEditor(item, messages, options, new IconTextField(model, true));
	}

	void configure(Flags optionItem, Map options) {
		buttonBridge = new ComponentButtonBase(textField);
		boolean iconTrigger = options != null && Boolean.TRUE.equals(options.get("JTextFieldColorEditor.useIconAsTrigger"));
		// Focusable unless the setting is exactly Boolean.FALSE; without options it stays
		// focusable.
		actionSource.button.setFocusable(options == null || !Boolean.FALSE.equals(options.get("JTextFieldColorEditor.buttonIsFocusable")));
		final ActionListener trigger;
		// Chosen once here; changing the item's popup setting later does not switch the trigger.
		if (((ColorOptionItem) optionItem).isPopupEnabled()) {
			trigger = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// leftAligned is read at each click, so the context menu's choice applies to
					// the next opening.
					showForTable(leftAligned);
				}
			};
		} else {
			trigger = new MenuActionListener(this);
		}
		actionSource.setActionListener(trigger);
		if (iconTrigger) {
			textField.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Only a click within the field's left inset counts as the trigger.
					if (e.getX() < textField.getInsets().left)
						trigger.actionPerformed(new ActionEvent(textField, ActionEvent.ACTION_PERFORMED, null));
				}
			});
		}
		JPopupMenu menu = new JPopupMenu();
		menu.add(new ColorChooserAction(this, Values.localize("COLOR_EDITOR.CHOOSE", bundle()), messages, textField));
		menu.addSeparator();
		AlignmentActionListener alignment = new AlignmentActionListener(this);
		JMenuItem left = new JMenuItem(Values.localize("COLOR_EDITOR.LEFT_ALIGNED", bundle()));
		left.setActionCommand("JTextFieldColorEditor.leftAlignedPopup");
		left.addActionListener(alignment);
		menu.add(left);
		JMenuItem right = new JMenuItem(Values.localize("COLOR_EDITOR.RIGHT_ALIGNED", bundle()));
		right.setActionCommand("JTextFieldColorEditor.rightAlignedPopup");
		right.addActionListener(alignment);
		menu.add(right);
		textField.setComponentPopupMenu(menu);
	}

	private MessageBundle bundle() {
		return (messages != null) ? messages : BindingHost.defaultBundle();
	}

	void setLeftAligned(boolean leftAligned) {
		this.leftAligned = leftAligned;
	}

	ColorPopup createPopup(JComponent invoker) {
		ColorPopup popup = new ColorPopup((ColorOptionItem) item, invoker, messages);
		popup.setListener(this);
		// The value must be a Color or null, or the cast throws.
		popup.setColor((Color) getValue());
		return popup;
	}

	void showForTable(boolean openLeft) {
		showPopup(getComponent(), openLeft);
	}

	/**
	 * Opens the popup below the component, at its left or right edge.
	 */
	void showPopup(JComponent invoker, boolean openLeft) {
		JPopupMenu popupMenu = createPopup(invoker).getPopupMenu();
		// For the right edge, a 120-wide field and a 200-wide popup give x = -80, so both right
		// edges meet.
		int x = openLeft ? 0 : invoker.getWidth() - popupMenu.getPreferredSize().width;
		// y at the component's height places the popup just below it.
		popupMenu.show(invoker, x, invoker.getHeight());
	}

	void showForEditor() {
		showForComponent(getComponent());
	}

	/**
	 * Opens the chooser dialog; a chosen colour becomes the value.
	 */
	void showForComponent(JComponent invoker) {
		// An empty title makes the dialog use the item's label.
		Color color = ColorChooserHost.showDialog(invoker, "", (Color) getValue(), item);
		// Cancel returns null and the value stays.
		if (color != null)
			applyValue(color);
	}

	void applyValue(Object color) {
		setValue(color);
	}

	void clearValue() {
		setValue(null);
	}

	public void commitSelection(JPopupMenu menu, Object color) {
		applyValue(color);
	}

	/**
	 * A cancelled popup leaves the value unchanged.
	 */
	public void cancelSelection() {
	}

	static String keyOf(ColorEditor editor) {
		return editor.item.getKey();
	}

	static Color colorOf(ColorEditor editor) {
		return (Color) editor.getValue();
	}
}
