/*
 * Provides an RGBA color chooser panel whose four rows each pair a slider with a spinner for one
 * color component, all ranged 0 to 255. buildChooser seeds every control from the host's currently
 * selected color, and stateChanged turns user edits into a new Color sent to the host's
 * AlphaColorSelectionModel. updateChooser copies the model's color back into the controls, with
 * the updating flag muting the change events that copy causes so it does not write back into the
 * model.
 */
package app.binding;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A {@link AbstractColorChooserPanel} which allows selection of the R, G, B and A components using
 * sliders from min (0) to max (255).
 */
class RgbaColorChooserPanel extends AbstractColorChooserPanel implements
    ChangeListener {

  // Widgets
  protected JSlider alphaSlider;

  protected JSpinner alphaSpinner;

  protected JSlider redSlider;

  protected JSlider greenSlider;

  protected JSlider blueSlider;

  protected JSpinner redSpinner;

  protected JSpinner blueSpinner;

  protected JSpinner greenSpinner;

  /**
   * Bounds shared by every slider and spinner, matching the 0 to 255 range that Color accepts per
   * component.
   */
  private final int minValue;

  private final int maxValue;

  /**
   * True only while updateChooser pushes the model color into the controls; stateChanged returns
   * early while it is set.
   */
  private boolean updating;

  /**
   * Source of the selection model; stateChanged casts that model to AlphaColorSelectionModel, so
   * the host must supply one.
   */
  private final ColorChooserHost host;

  /**
   * Constructs an instance of {@link RgbaColorChooserPanel}.
   */
  public RgbaColorChooserPanel(ColorChooserHost host) {
    this.host = host;
    minValue = 0;
    maxValue = 255;
    updating = false;
  }

  /**
   * Sets up the UI for the color chooser.
   */
  protected void buildChooser() {
    // Strings
    String alphaString = "Alpha";
    String redString = UIManager.getString("ColorChooser.rgbRedText");
    String greenString = UIManager.getString("ColorChooser.rgbGreenText");
    String blueString = UIManager.getString("ColorChooser.rgbBlueText");
    // The host's model must already hold a color here, since every control takes its start value
    // from it.
    Color current = host.getSelectionModel().getSelectedColor();
    // Red
    JLabel redLabel = new JLabel(redString);
    redSlider = new JSlider(JSlider.HORIZONTAL, minValue, maxValue, current.getRed());
    // Over 0 to 255, a major spacing of 85 puts labelled ticks at 0, 85, 170 and 255, and a minor
    // spacing of 17 splits the range into 15 steps.
    redSlider.setMajorTickSpacing(85);
    redSlider.setMinorTickSpacing(17);
    redSlider.setPaintTicks(true);
    redSlider.setPaintLabels(true);
    redLabel.setLabelFor(redSlider);
    redSpinner = new JSpinner(new SpinnerNumberModel(
        current.getRed(),
        minValue,
        maxValue,
        1));
    // JPanel's default FlowLayout keeps the spinner at its preferred size inside the grid cell.
    JPanel redPanel = new JPanel();
    // Slider and spinner share this listener; stateChanged tells them apart by the event source.
    redSpinner.addChangeListener(this);
    redPanel.add(redSpinner);
    redSlider.addChangeListener(this);
    // The Metal look and feel reads this client property to fill the track up to the thumb; other
    // looks may ignore it.
    redSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
    // Green
    JLabel greenLabel = new JLabel(greenString);
    greenSlider = new JSlider(JSlider.HORIZONTAL, minValue, maxValue, current.getGreen());
    greenSlider.setMajorTickSpacing(85);
    greenSlider.setMinorTickSpacing(17);
    greenSlider.setPaintTicks(true);
    greenSlider.setPaintLabels(true);
    greenLabel.setLabelFor(greenSlider);
    greenSpinner = new JSpinner(new SpinnerNumberModel(
        current.getGreen(),
        minValue,
        maxValue,
        1));
    JPanel greenPanel = new JPanel();
    greenSpinner.addChangeListener(this);
    greenPanel.add(greenSpinner);
    greenSlider.addChangeListener(this);
    greenSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
    // Blue
    JLabel blueLabel = new JLabel(blueString);
    blueSlider = new JSlider(JSlider.HORIZONTAL, minValue, maxValue, current.getBlue());
    blueSlider.setMajorTickSpacing(85);
    blueSlider.setMinorTickSpacing(17);
    blueSlider.setPaintTicks(true);
    blueSlider.setPaintLabels(true);
    blueLabel.setLabelFor(blueSlider);
    blueSpinner = new JSpinner(new SpinnerNumberModel(
        current.getBlue(),
        minValue,
        maxValue,
        1));
    JPanel bluePanel = new JPanel();
    blueSpinner.addChangeListener(this);
    bluePanel.add(blueSpinner);
    blueSlider.addChangeListener(this);
    blueSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
    // Alpha
    JLabel alphaLabel = new JLabel(alphaString);
    alphaSlider = new JSlider(JSlider.HORIZONTAL, minValue, maxValue, current.getAlpha());
    alphaSlider.setMajorTickSpacing(85);
    alphaSlider.setMinorTickSpacing(17);
    alphaSlider.setPaintTicks(true);
    alphaSlider.setPaintLabels(true);
    alphaSpinner = new JSpinner(new SpinnerNumberModel(
        current.getAlpha(),
        minValue,
        maxValue,
        1));
    alphaLabel.setLabelFor(alphaSlider);
    JPanel alphaPanel = new JPanel();
    alphaSpinner.addChangeListener(this);
    alphaPanel.add(alphaSpinner);
    alphaSlider.addChangeListener(this);
    alphaSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
    setLayout(new BorderLayout());
    // The grid has one row per component, red, green, blue and alpha at gridy 0 to 3, and columns
    // for the label, slider and spinner panel at gridx 0 to 2.
    this.setLayout(new GridBagLayout());
    GridBagConstraints gc = new GridBagConstraints();
    gc.gridx = 0;
    gc.gridy = 0;
    // Labels hug the leading edge while sliders and spinners stay centred in their cells.
    gc.anchor = GridBagConstraints.LINE_START;
    this.add(redLabel, gc);
    gc.gridx = 1;
    gc.anchor = GridBagConstraints.CENTER;
    this.add(redSlider, gc);
    gc.gridx = 2;
    this.add(redPanel, gc);
    gc.gridx = 0;
    gc.gridy = 1;
    gc.anchor = GridBagConstraints.LINE_START;
    this.add(greenLabel, gc);
    gc.gridx = 1;
    gc.anchor = GridBagConstraints.CENTER;
    this.add(greenSlider, gc);
    gc.gridx = 2;
    this.add(greenPanel, gc);
    gc.gridx = 0;
    gc.gridy = 2;
    gc.anchor = GridBagConstraints.LINE_START;
    this.add(blueLabel, gc);
    gc.gridx = 1;
    gc.anchor = GridBagConstraints.CENTER;
    this.add(blueSlider, gc);
    gc.gridx = 2;
    this.add(bluePanel, gc);
    gc.gridx = 0;
    gc.gridy = 3;
    gc.anchor = GridBagConstraints.LINE_START;
    this.add(alphaLabel, gc);
    gc.gridx = 1;
    gc.anchor = GridBagConstraints.CENTER;
    this.add(alphaSlider, gc);
    gc.gridx = 2;
    this.add(alphaPanel, gc);
  }

  public void updateChooser() {
    try {
      // Skips a nested call while a copy is in progress, and sets the flag before the controls
      // change so their change events are ignored.
      if (!updating) {
        updating = true;
        updateSliders(getColorFromModel());
        updating = false;
      }
      return;
    } catch (NumberFormatException exception) {
      throw exception;
    }
  }

  /**
   * Name shown on this panel's tab in the color chooser.
   */
  public String getDisplayName() {
    return "RGBA";
  }

  public Icon getLargeDisplayIcon() {
    return null;
  }

  public Icon getSmallDisplayIcon() {
    return null;
  }

  public int getMnemonic() {
    // The look and feel may store the mnemonic as an Integer or a String; a String is parsed, and
    // an unparsable String, a null or any other type yields -1, meaning none.
    Object mnemToShow = UIManager.get("ColorChooser.rgbMnemonic");
    try {
      if (mnemToShow instanceof Integer) {
        return ((Integer) mnemToShow).intValue();
      }
    } catch (NumberFormatException exception) {
      throw exception;
    }
    if (mnemToShow instanceof String)
      try {
        return Integer.parseInt((String) mnemToShow);
      } catch (NumberFormatException numberformatexception) {
        return -1;
      }
    else return -1;
  }

  public int getDisplayedMnemonicIndex() {
    // Resolved the same way as getMnemonic; -1 when the UIManager entry is missing or unparsable.
    Object mnemIndexToShow = UIManager.get("ColorChooser.rgbDisplayedMnemonicIndex");
    try {
      if (mnemIndexToShow instanceof Integer) {
        return ((Integer) mnemIndexToShow).intValue();
      }
    } catch (NumberFormatException exception) {
      throw exception;
    }
    if (mnemIndexToShow instanceof String)
      try {
        return Integer.parseInt((String) mnemIndexToShow);
      } catch (NumberFormatException numberformatexception) {
        return -1;
      }
    else return -1;
  }

  public void stateChanged(ChangeEvent evt) {
    try {
      // A slider edit rebuilds the color from all four sliders only; for sliders at red 255, green
      // 0, blue 0 and alpha 128 the model receives new Color(255, 0, 0, 128), a roughly
      // half-transparent red.
      if (evt.getSource() instanceof JSlider) {
        if (updating) {
          return;
        }
        int alpha = alphaSlider.getValue();
        int red = redSlider.getValue();
        int green = greenSlider.getValue();
        int blue = blueSlider.getValue();
        Color newColor = new Color(red, green, blue, alpha);
        ((AlphaColorSelectionModel) host.getSelectionModel()).updateColor(newColor);
        // When Flags.active is set the method falls through instead, but a slider source then
        // reaches the else branch below and returns, so the result is the same.
        if (!Flags.active) {
          return;
        }
      }
    } catch (NumberFormatException exception) {
      throw exception;
    }
    try {
      // Events from any source other than a slider or spinner change nothing.
      if (evt.getSource() instanceof JSpinner) {
        if (updating) {
          return;
        }
      } else {
        return;
      }
    } catch (NumberFormatException exception) {
      throw exception;
    }
    // The spinner path reads only the spinners; their SpinnerNumberModels were built from ints, so
    // each value is an Integer and the cast holds.
    int alpha = ((Integer) alphaSpinner.getValue()).intValue();
    int red = ((Integer) redSpinner.getValue()).intValue();
    int green = ((Integer) greenSpinner.getValue()).intValue();
    int blue = ((Integer) blueSpinner.getValue()).intValue();
    // Color takes red, green and blue before alpha, unlike the order the values are read above.
    Color newColor = new Color(red, green, blue, alpha);
    ((AlphaColorSelectionModel) host.getSelectionModel()).updateColor(newColor);
  }

  /**
   * Updates the sliders and spinners to represent the color <code>c</code>.
   * @param c {@link Color }object to be represented.
   */
  private void updateSliders(Color c) {
    // Sliders and spinners are both written here, which is how a control catches up with an edit
    // made in its partner once the model's color comes back through updateChooser.
    int red = c.getRed();
    int blue = c.getBlue();
    int green = c.getGreen();
    int alpha = c.getAlpha();
    // Set slider values
    try {
      // Only controls whose value differs are written, and any change events they fire reach
      // stateChanged while updating is set and are dropped.
      if (redSlider.getValue() != red) {
        redSlider.setValue(red);
      }
    } catch (NumberFormatException exception) {
      throw exception;
    }
    try {
      if (greenSlider.getValue() != green) {
        greenSlider.setValue(green);
      }
    } catch (NumberFormatException exception) {
      throw exception;
    }
    try {
      if (blueSlider.getValue() != blue) {
        blueSlider.setValue(blue);
      }
    } catch (NumberFormatException exception) {
      throw exception;
    }
    try {
      if (alphaSlider.getValue() != alpha) {
        alphaSlider.setValue(alpha);
      }
    } catch (NumberFormatException exception) {
      throw exception;
    }
    // Set spinner values
    try {
      if (((Integer) redSpinner.getValue()).intValue() != red) {
        redSpinner.setValue(new Integer(red));
      }
    } catch (NumberFormatException exception) {
      throw exception;
    }
    try {
      if (((Integer) greenSpinner.getValue()).intValue() != green) {
        greenSpinner.setValue(new Integer(green));
      }
    } catch (NumberFormatException exception) {
      throw exception;
    }
    try {
      if (((Integer) blueSpinner.getValue()).intValue() != blue) {
        blueSpinner.setValue(new Integer(blue));
      }
    } catch (NumberFormatException exception) {
      throw exception;
    }
    try {
      if (((Integer) alphaSpinner.getValue()).intValue() != alpha) {
        alphaSpinner.setValue(new Integer(alpha));
      }
      return;
    } catch (NumberFormatException exception) {
      throw exception;
    }
  }
}
