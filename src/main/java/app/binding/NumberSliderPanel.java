package app.binding;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * Panel to select from a range of numbers using a slider and a text field.
 */
class NumberSliderPanel
extends JPanel {
    /**
     * Slider positions are values scaled by 10^fractionDigits and shifted so min sits at position
     * 0; the slider minimum stays at JSlider's default 0.
     */
    JSlider slider;
    JTextField textField;
    double minValue;
    double maxValue;
    /**
     * configure always resets this to 0, so toValue subtracts nothing.
     */
    double offset;
    double scaledRange;
    double scale;
    boolean allowExtend;
    boolean allowBelowMin;
    boolean integerMode;
    boolean showLabels = true;
    /**
     * Blank state; setBlank(true) sets it, and every refreshText clears it.
     */
    boolean cleared;

    /**
     * Constructs a number select panel.
     *
     * @param min minimum value
     * @param max maximum value
     * @param init initial value
     */
    public NumberSliderPanel(int min, int max, int init) {
        // Integer mode with no fraction digits, so scale is 1 and one slider step is one unit.
        this.init(min, max, init, 0, true);
    }

    /**
     * Constructs a number select panel.
     *
     * @param min minimum value
     * @param max maximum value
     * @param init initial value
     * @param sliderW slider width
     * @param textW text field width
     */
    public NumberSliderPanel(int min, int max, int init, int sliderW, int textW) {
        this.init(min, max, init, 0, true);
        // init fixes the slider width at 100; this replaces the widths and keeps the preferred
        // heights.
        this.slider.setPreferredSize(new Dimension(sliderW, this.slider.getPreferredSize().height));
        this.textField.setPreferredSize(new Dimension(textW, this.textField.getPreferredSize().height));
    }

    /**
     * Constructs a number select panel.
     *
     * @param min minimum value
     * @param max maximum value
     * @param init initial value
     * @param fractionDigits digits after the decimal point
     */
    public NumberSliderPanel(double min, double max, double init, int fractionDigits) {
        this.init(min, max, init, fractionDigits, false);
    }

    /**
     * Constructs a number select panel with two places after the decimal.
     *
     * @param min minimum value
     * @param max maximum value
     * @param init initial value
     * @param sliderW slider width
     * @param textW text field width
     */
    public NumberSliderPanel(double min, double max, double init, int sliderW, int textW) {
        this(min, max, init, sliderW, textW, 2);
    }

    /**
     * Constructs a number select panel.
     *
     * @param min minimum value
     * @param max maximum value
     * @param init initial value
     * @param sliderW slider width
     * @param textW text field width
     * @param fractionDigits number of digits after the decimal point
     */
    public NumberSliderPanel(double min, double max, double init, int sliderW, int textW, int fractionDigits) {
        this.init(min, max, init, fractionDigits, false);
        this.slider.setPreferredSize(new Dimension(sliderW, this.slider.getPreferredSize().height));
        this.textField.setPreferredSize(new Dimension(textW, this.textField.getPreferredSize().height));
    }

    /**
     * Sets whether we may accept entries below the range.
     *
     * @param allow allow values below range
     */
    public void setAllowBelowMin(boolean allow) {
        this.allowBelowMin = allow;
    }

    /**
     * Sets whether we may accept entries above the range.
     *
     * @param allow allow values above range
     */
    public void setAllowExtend(boolean allow) {
        this.allowExtend = allow;
    }

    /**
     * Sets whether this component uses labels.
     *
     * @param show display labels
     */
    public void setShowLabels(boolean show) {
        this.showLabels = show;
        // Rebuilds the labels at the current range and value; the value makes a round trip through
        // toValue and toSliderPos.
        this.configure(this.minValue, this.maxValue, this.toValue(this.slider.getValue()));
    }

    public double getValue() {
        // Pending text is applied first, so text typed without pressing Enter counts, and it may
        // widen the range.
        this.applyText();
        return this.toValue(this.slider.getValue());
    }

    public int getIntValue() {
        // The cast truncates toward zero, so -2.7 gives -2.
        return (int)this.getValue();
    }

    /**
     * Integer in integer mode, otherwise Double.
     */
    public Object getNumber() {
        if (this.integerMode) {
            return new Integer(this.getIntValue());
        }
        return new Double(this.getValue());
    }

    public void setValue(double value) {
        // Keeps the current range. A value outside it gives a position that JSlider clamps to 0 or
        // to its maximum.
        this.configure(this.minValue, this.maxValue, value);
    }

    public void setValue(int value) {
        this.setValue((double)value);
    }

    /**
     * Returns text field containing the numeric selection.
     *
     * @return text field
     */
    public JTextField getTextField() {
        return this.textField;
    }

    /**
     * Returns slider containing the numeric selection.
     *
     * @return slider
     */
    public JSlider getSlider() {
        return this.slider;
    }

    /**
     * scale becomes 10^fractionDigits, so 2 digits give 100. With Flags.active set, the loop ends
     * after its first pass.
     */
    private void init(double min, double max, double init, int fractionDigits, boolean integerMode) {
        boolean debug = Flags.active;
        this.integerMode = integerMode;
        this.scale = 1.0;
        int i = 0;
        while (i < fractionDigits) {
            this.scale *= 10.0;
            ++i;
            if (!debug) continue;
            break;
        }
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        this.slider = new JSlider();
        this.configure(min, max, init);
        // Added after configure: the initial setValue would otherwise call refreshText before
        // textField exists.
        this.slider.addChangeListener(new SliderChangeListener(this));
        this.textField = new JTextField(4);
        Dimension d = new Dimension(500, 28);
        this.textField.setMaximumSize(d);
        d = this.slider.getPreferredSize();
        d.width = 100;
        this.slider.setPreferredSize(d);
        this.refreshText();
        this.textField.setEditable(true);
        this.textField.addActionListener(new ValueFieldActionListener(this));
        // Vertical box with glue above and below, so the text field is centred vertically beside
        // the slider.
        Box bigBox = new Box(1);
        bigBox.add(Box.createGlue());
        bigBox.add(this.textField);
        bigBox.add(Box.createGlue());
        this.add(this.slider);
        this.add(Box.createHorizontalStrut(10));
        this.add(bigBox);
    }

    /**
     * With scale 100 and min 0.5, the value 1.25 gives 125 - 50 = 75. Any fraction finer than
     * 1/scale is rounded to the nearest position.
     */
    int toSliderPos(double value) {
        double pos = value * this.scale - this.scale * this.minValue;
        return (int)Math.round(pos);
    }

    /**
     * Inverse of toSliderPos: 75 / 100 + 0.5 = 1.25.
     */
    double toValue(int sliderPos) {
        return ((double)sliderPos / this.scale + this.minValue) - this.offset / this.scale;
    }

    /**
     * Sets the slider maximum before the value, so init is not clamped to the previous range.
     * Labels sit at positions 0 and scaledRange.
     */
    void configure(double min, double max, double init) {
        this.maxValue = max;
        this.minValue = min;
        this.scaledRange = Math.round((max - min) * this.scale);
        this.offset = 0.0;
        this.slider.setPaintLabels(this.showLabels);
        Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>(5);
        if (this.integerMode) {
            // Alignments 4 and 2 are SwingConstants.RIGHT and LEFT. Integer mode shows the bounds
            // without fractions.
            labelTable.put(new Integer((int)this.offset), new JLabel("" + (int)min, 4));
            labelTable.put(new Integer((int)this.scaledRange), new JLabel("" + (int)max, 2));
            if (!Flags.active) {
                this.slider.setMaximum((int)this.scaledRange);
                this.slider.setValue(this.toSliderPos(init));
                this.slider.setLabelTable(labelTable);
                return;
            }
        }
        labelTable.put(new Integer((int)this.offset), new JLabel("" + min, 4));
        labelTable.put(new Integer((int)this.scaledRange), new JLabel("" + max, 2));
        this.slider.setMaximum((int)this.scaledRange);
        this.slider.setValue(this.toSliderPos(init));
        this.slider.setLabelTable(labelTable);
    }

    /**
     * Unparseable text, including a fraction in integer mode, reverts to the slider value. A value
     * below min or above max widens the range only when allowed; otherwise the text reverts.
     */
    void applyText() {
        boolean debug = Flags.active;
        String text = this.textField.getText();
        double lastVal = this.toValue(this.slider.getValue());
        try {
            double val = this.integerMode
                    ? (double)Integer.parseInt(text)
                    : Double.parseDouble(text);
            try {
                if (val < this.minValue) {
                    if (this.allowBelowMin) {
                        this.configure(val, this.maxValue, val);
                        if (!debug) return;
                    }
                    this.refreshText();
                    if (!debug) return;
                }
                if (val > this.maxValue) {
                    if (this.allowExtend) {
                        this.configure(this.minValue, val, val);
                        if (!debug) return;
                    }
                    this.refreshText();
                    if (!debug) return;
                }
                // The change listener then rewrites the text, rounded to the slider's step.
                this.slider.setValue(this.toSliderPos(val));
            }
            catch (Exception e) {
                throw e;
            }
        }
        catch (Exception e) {
            this.refreshText();
        }
    }

    void refreshText() {
        double value = this.toValue(this.slider.getValue());
        // Rounds to fractionDigits places: with scale 100, 1.2549 becomes 125 / 100 = 1.25.
        double scaledValue = (double)Math.round(value * this.scale) / this.scale;
        if (this.integerMode) {
            this.textField.setText("" + (int)scaledValue);
            if (!Flags.active) {
                this.setBlank(false);
                return;
            }
        }
        this.textField.setText("" + scaledValue);
        this.setBlank(false);
    }

    public boolean isBlank() {
        return this.cleared;
    }

    /**
     * true empties the field and marks it with the invalid background; false restores a white
     * background.
     */
    public void setBlank(boolean blank) {
        this.cleared = blank;
        if (this.cleared) {
            this.textField.setText("");
            this.textField.setBackground(ComponentFactory.getLoadingBackground());
            if (!Flags.active) {
                return;
            }
        }
        this.textField.setBackground(Color.white);
    }

    public void setEnabled(boolean enabled) {
        boolean debug = Flags.active;
        super.setEnabled(enabled);
        // Null before init has created the components.
        if (this.slider != null) {
            this.slider.setEnabled(enabled);
            String colorKey = enabled ? "Label.foreground" : "Label.disabledForeground";
            Color color = UiDefaults.lookupColor(colorKey);
            Dictionary labels = this.slider.getLabelTable();
            if (labels != null) {
                Enumeration keys = labels.keys();
                while (keys.hasMoreElements()) {
                    Object key = keys.nextElement();
                    Object value = labels.get(key);
                    if (!debug) {
                        if (!(value instanceof JComponent)) continue;
                        ((JComponent)value).setForeground(color);
                        if (!debug) continue;
                        break;
                    }
                    return;
                }
            }
        }
        if (this.textField != null) {
            this.textField.setEnabled(enabled);
        }
    }

    /**
     * Sets the slider's background color.
     *
     * @param color background color
     */
    public void setBackground(Color color) {
        // The JPanel constructor installs UI colours through this method before slider exists,
        // hence the null check.
        super.setBackground(color);
        if (this.slider != null) {
            this.slider.setBackground(color);
        }
    }
}
