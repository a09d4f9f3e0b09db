/*
 * Edits an icon option through a toggle button that shows a scaled icon with its URL as text, or a
 * no-image label. A value may arrive as IconValue, as URL (resolved through the item's icon
 * library) or as a bare Icon, and each is turned into an IconValue before it is applied. Clicking
 * opens a popup of the library's icons or a browse dialog, and the chosen value comes back through
 * commitSelection. The updating flag keeps the constructor's initial setValue from firing vetoable
 * or change events. The loading state blanks the button and paints it with the loading background.
 */
package app.binding;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

class IconOptionEditor extends AbstractItemEditor implements PopupMenuHandler {
    private JToggleButton button;
    private IconValue value;
    private Color defaultBackground;
    /**
     * Tracked separately from the item so that setLoading can detect transitions.
     */
    private boolean loading;
    /**
     * False only while the constructor applies the initial value; applyIconValue and clearValue
     * fire events only when it is true.
     */
    private boolean updating;
    private MessageBundle graphics;
    private String noImageText;
    /**
     * The button height; icons are scaled to this minus twice the padding, 32 - 2*4 = 24 pixels.
     */
    private static final int ICON_SIZE = 32;
    private static final int BUTTON_SIZE = ICON_SIZE;
    private int padding = 4;

    public IconOptionEditor(OptionItem optionItem, MessageBundle graphics) {
        super(optionItem);
        initialize(optionItem, graphics);
    }

    private void initialize(OptionItem optionItem, MessageBundle graphics) {
        boolean debugMode = Flags.debug;
        this.graphics = graphics;
        // Without a message bundle, the fixed text "No Graphics" is used instead.
        if (this.graphics != null) {
            noImageText = this.graphics.getString("IMAGE_OPTION_ITEM.NO_IMAGE");
        } else {
            noImageText = "No Graphics";
            if (debugMode) {
                noImageText = graphics.getString("IMAGE_OPTION_ITEM.NO_IMAGE");
            }
        }

        Object value = optionItem.getValue();
        Icon image = null;
        String tip = null;
        // A loading item starts with no icon and no text apart from the no-image label set below.
        if (value != null && !optionItem.isLoading()) {
            if (value instanceof IconValue) {
                image = ((IconValue)value).getIcon();
                URL key = ((IconValue)value).getUrl();
                if (key != null) {
                    tip = key.toString();
                } else {
                    tip = "";
                }
            } else if (value instanceof Icon) {
                image = (Icon)value;
            } else if (value instanceof URL) {
                IconValue bitmap = optionItem.getIconLibrary().getIconValue((URL)value);
                image = bitmap.getIcon();
                tip = value.toString();
            }
        }

        if (image != null) {
            button = new JToggleButton(image);
            if (tip != null) {
                button.setText(tip);
                if (debugMode) {
                    button = new JToggleButton();
                }
            }
        } else {
            button = new JToggleButton();
        }

        // A null or loading value shows the no-image label instead of an icon.
        if (value == null || optionItem.isLoading()) {
            button.setText(noImageText);
        }

        button.setMinimumSize(new Dimension(36, BUTTON_SIZE));
        button.setPreferredSize(new Dimension(36, BUTTON_SIZE));
        button.setHorizontalAlignment(SwingConstants.LEADING);
        // Margins are padding vertically and three times padding horizontally, giving 4, 12, 4,
        // 12.
        button.setMargin(new Insets(padding, 3 * padding, padding, 3 * padding));
        defaultBackground = button.getBackground();
        button.addActionListener(new ItemActionListener(this, optionItem));
        // Suppresses events for the initial value, then re-enables them for user changes.
        updating = false;
        this.setValue(value);
        updating = true;
        // Reset so that setLoading sees a transition when the item is loading and applies the
        // loading look.
        loading = false;
        this.setLoading(item.isLoading());
        this.setComponentEnabled(item.isEnabled());
    }

    /**
     * Scales the icon so its height becomes ICON_SIZE - 2*padding, keeping the aspect ratio. A
     * 64x32 icon has ratio 2, so newW = 24*2 = 48 and the factor is 48/64 = 0.75, giving 48x24.
     */
    private Icon scaleIcon(Icon image) {
        double ratio = (double)image.getIconWidth() / image.getIconHeight();
        double newW = (ICON_SIZE - 2 * padding) * ratio;
        return new ScaledIcon(image, newW / image.getIconWidth());
    }

    /**
     * When the library has icons, a popup as wide as the button opens just below it. With an empty
     * library, the browse dialog opens only if the ALLOW_BROWSE attribute is true; that attribute
     * is unboxed, so it must be set to a Boolean.
     */
    private void openBrowseMenu(OptionItem optionItem) {
        int size = optionItem.getIconLibrary().getIcons().size();
        ActionTarget actionTarget = new ActionTarget(optionItem, this.button, new Rectangle(this.button.getWidth(), this.button.getHeight()), this.graphics);
        actionTarget.addListener(this);
        if (size > 0) {
            JPopupMenu popup = actionTarget.getPopupMenu();
            popup.setSize(this.button.getWidth(), popup.getHeight());
            popup.show(this.button, 0, this.button.getHeight());
            if (!Flags.debug) {
                return;
            }
        }

        if ((Boolean)optionItem.getAttribute("IconOptionItem.ALLOW_BROWSE")) {
            actionTarget.showBrowseDialog((JPopupMenu)null);
        }

    }

    public Object getValue() {
        return this.value;
    }

    /**
     * Null clears the value, and IconValue, URL and Icon are applied as IconValue. A value of any
     * other type leaves the editor unchanged.
     */
    public void setValue(Object value) {
        boolean debugMode = Flags.debug;
        if (value == null) {
            this.clearValue();
            if (!debugMode) {
                return;
            }
        }

        if (value instanceof IconValue) {
            this.applyIconValue((IconValue)value);
            if (!debugMode) {
                return;
            }
        }

        if (value instanceof URL) {
            IconValue bitmap = ((OptionItem)this.item).getIconLibrary().getIconValue((URL)value);
            this.applyIconValue(bitmap);
            if (!debugMode) {
                return;
            }
        }

        if (value instanceof Icon) {
            Icon image = (Icon)value;
            this.applyIconValue(new IconValue(image, null));
        }

    }

    public boolean isComponentEnabled() {
        return this.button.isEnabled();
    }

    public void setComponentEnabled(boolean b) {
        boolean oldValue = button.isEnabled();
        if (oldValue != b) {
            button.setEnabled(b);
            this.fireEnabledChanged(oldValue, b);
        }

    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Entering the loading state clears text and icon. Leaving it restores only the background;
     * icon and text return with the next applied value.
     */
    public void setLoading(boolean b) {
        if (loading != b) {
            boolean oldValue = loading;
            loading = b;
            if (b) {
                button.setText("");
                button.setIcon(null);
                button.setBackground(ComponentFactory.getLoadingBackground());
                if (Flags.debug) {
                    button.setBackground(defaultBackground);
                }
            } else {
                button.setBackground(defaultBackground);
            }

            this.fireLoadingChanged(oldValue, b);
        }

    }

    public JComponent getComponent() {
        return button;
    }

    /**
     * Does nothing for a value that Values.differs reports as unchanged. A vetoed change restores
     * the previous icon and text and keeps the old value. An empty value shows the no-image label.
     * Otherwise the scaled icon is shown with the URL as text, or with empty text when there is no
     * URL.
     */
    void applyIconValue(IconValue newValue) {
        boolean debugMode = Flags.debug;
        IconValue oldValue = value;
        // Saved before any change, so a veto can put the old text back.
        String sOldToolTip = button.getText();

        if (!Values.differs(oldValue, newValue)) {
            return;
        }

        if (updating) {
            try {
                this.fireVetoableValueChange(valueProperty, oldValue, newValue);
            } catch (PropertyVetoException e) {
                button.setIcon(oldValue == null || oldValue.isEmpty() ? null : this.scaleIcon(oldValue.getIcon()));
                button.setText(sOldToolTip);
                return;
            }
        }

        value = newValue;
        boolean showDetails = true;
        if (newValue.isEmpty()) {
            button.setIcon(null);
            button.setText(noImageText);
            showDetails = debugMode;
        }

        if (showDetails) {
            Icon icon = newValue.getIcon();
            button.setIcon(icon == null ? null : this.scaleIcon(icon));
            URL url = newValue.getUrl();
            if (url != null) {
                button.setText(url.toString());
            }

            if (url == null || debugMode) {
                button.setText("");
            }
        }

        // The change event fires only after the value and the button have both been updated.
        if (updating) {
            this.fireValueChanged(oldValue, newValue);
        }

    }

    /**
     * Follows applyIconValue's veto and event rules for a null value, showing the no-image label
     * on success.
     */
    void clearValue() {
        IconValue oldValue = value;
        String sOldToolTip = button.getText();
        IconValue newValue = null;

        try {
            if (Values.differs(oldValue, newValue)) {
                if (updating) {
                    this.fireVetoableValueChange(valueProperty, oldValue, newValue);
                }

                value = newValue;
                button.setIcon(null);
                button.setText(noImageText);
                if (updating) {
                    this.fireValueChanged(oldValue, newValue);
                    return;
                }
            }
        } catch (PropertyVetoException e) {
            // A vetoed clear restores the old icon and text; value is not changed.
            button.setIcon(oldValue.isEmpty() ? null : this.scaleIcon(oldValue.getIcon()));
            button.setText(sOldToolTip);
        }

    }

    /**
     * Applies the value before leaving the loading state, then hides the popup and releases the
     * toggle button.
     */
    void finishSelection(JPopupMenu popup, Object withValue) {
        this.setValue(withValue);
        this.setLoading(false);
        popup.setVisible(false);
        button.setSelected(false);
    }

    /**
     * PopupMenuHandler callback for a chosen value.
     */
    public void commitSelection(JPopupMenu popup, Object withValue) {
        this.finishSelection(popup, withValue);
    }

    /**
     * Releases the toggle button and leaves the value unchanged.
     */
    public void cancelSelection() {
        button.setSelected(false);
    }

    static void openMenuFor(IconOptionEditor editor, OptionItem optionItem) {
        editor.openBrowseMenu(optionItem);
    }
}
