/*
 * Opens a color chooser for a ColorEditor and writes the pick back. Before the chooser is shown,
 * localized Swing color chooser texts from the bundle are put into UIManager, with the bundle's
 * fallback switched on during the copy and then restored.
 */
package app.binding;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.UIManager;

class ColorChooserAction
  extends AbstractAction {
  private final MessageBundle bundle;
  private final JComponent parent;
  private final ColorEditor editor;

  ColorChooserAction(ColorEditor editor, String name, MessageBundle bundle, JComponent parent) {
    super(name);
    this.editor = editor;
    this.bundle = bundle;
    this.parent = parent;
  }

  public void actionPerformed(ActionEvent ae) {
    boolean showTests = Flags.flag;
    if (null != this.bundle)
    {
      String[] SWING_COLOR_CHOOSER_PROPERTIES = new String[] { "ColorChooser.okText", "ColorChooser.cancelText", "ColorChooser.previewText", "ColorChooser.resetText", "ColorChooser.rgbBlueMnemonic", "ColorChooser.rgbBlueText", "ColorChooser.rgbGreenMnemonic", "ColorChooser.rgbGreenText", "ColorChooser.rgbNameText", "ColorChooser.rgbRedMnemonic", "ColorChooser.rgbRedText", "ColorChooser.sampleText", "ColorChooser.swatchesNameText", "ColorChooser.swatchesRecentText" };

      boolean originalMode = false;
      if (this.bundle instanceof BundleResolver) {
        // The current fallback mode is saved so it can be set back after the texts are copied.
        originalMode = ((BundleResolver)this.bundle).isFallbackEnabled();
        ((BundleResolver)this.bundle).setFallbackEnabled(true);
      }
      // Put the localized Swing color chooser texts into the UI defaults.
      restore: {
        for (int i = 0; i < SWING_COLOR_CHOOSER_PROPERTIES.length; i++) {
          String property = SWING_COLOR_CHOOSER_PROPERTIES[i];
          // Each key is looked up under its own name in the bundle and stored globally in the UI
          // defaults.
          UIManager.put(property, this.bundle.getString(property));
          if (showTests)
            break restore;
        }

        if (this.bundle instanceof BundleResolver)
          ((BundleResolver)this.bundle).setFallbackEnabled(originalMode);
      }
    }
    // The editor's key serves both for the localized title and as the last argument to showDialog.
    String title = Values.localize(ColorEditor.keyOf(this.editor), this.bundle);
    Color chosen = ColorChooserHost.showDialog(this.parent, title, ColorEditor.colorOf(this.editor), ColorEditor.keyOf(this.editor));

    // A non-null color is applied to the editor; null clears its value.
    if (null != chosen) {
      this.editor.applyValue(chosen);
      if (!showTests)
        return;
    }
    this.editor.clearValue();
  }
}
