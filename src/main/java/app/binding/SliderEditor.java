package app.binding;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Edits a number within the item's bounds with a slider and a text field beside it. Moving the
 * slider changes the value; Enter in the field moves the slider to the text's value.
 */
final class SliderEditor extends AbstractItemEditor implements ChangeListener, ActionListener {
	final Flags option;
	private final Map properties;
	private final MessageBundle bundle;
	private final JSlider slider = new JSlider();
	private final JTextField field = new JTextField(4);
	private final JPanel panel = new JPanel(new BorderLayout());
	/**
	 * False while the editor moves the slider itself, so that no change is reported.
	 */
	private final AtomicBoolean guard = new AtomicBoolean(true);
	private final SliderBase base;
	private Number value;
	private boolean loading;

	SliderEditor(IntOptionItem option, Map properties, MessageBundle bundle) {
		super(option);
		this.option = option;
		this.properties = properties;
		this.bundle = bundle;
		slider.setPaintLabels(true);
		panel.add(slider, BorderLayout.CENTER);
		panel.add(field, BorderLayout.EAST);
		// The superclass's component is the slider, while getComponent returns the panel that also
		// holds the field.
		component = slider;
		base = new IntegerSliderEditor(this, option);
		value = (Number) option.getValue();
		// An item without a value starts the slider at its current position, but value itself
		// stays null.
		base.initSlider((value != null) ? value : Integer.valueOf(slider.getValue()));
		// Listeners are added only after initSlider, so the set-up moves are not reported as
		// edits.
		slider.addChangeListener(this);
		field.addActionListener(this);
		setLoading(option.isLoading());
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Null clears the value but leaves the slider and text as they were. A change is fired only
	 * when the value really differs; two nulls count as equal.
	 */
	public void setValue(Object newValue) {
		Number number = (Number) newValue;
		Number old = value;
		value = number;
		// The value is assigned before the loading state is left, so the text refilled on leaving
		// it is the new value.
		setLoading(false);
		if (number != null) {
			base.applyValue(number);
			base.updateValue(number);
		}
		if (Values.differs(old, number))
			fireValueChanged(old, number);
	}

	/**
	 * The slider was moved.
	 */
	public void stateChanged(ChangeEvent e) {
		// A move while the guard is false leaves value, text and loading state untouched.
		if (!guard.get())
			return;
		Number old = value;
		// The slider's value replaces value even when value was null before.
		value = base.getSliderValue();
		setLoading(false);
		base.updateValue(value);
		if (Values.differs(old, value))
			fireValueChanged(old, value);
	}

	/**
	 * Enter in the text field.
	 */
	public void actionPerformed(ActionEvent e) {
		// Text that doesn't convert gives the slider's value, so Enter on such text rewrites the
		// field with that value.
		setValue(base.readText());
	}

	public boolean isLoading() {
		return loading;
	}

	/**
	 * A blank editor shows no text on the blank background.
	 */
	public void setLoading(boolean loading) {
		boolean old = this.loading;
		this.loading = loading;
		field.setBackground(loading ? ComponentFactory.getLoadingBackground() : UiDefaults.lookupColor("TextField.background"));
		if (loading)
			field.setText("");
		else if (old && value != null)
			base.updateValue(value);
		// The event fires only on a real change of state.
		if (old != loading)
			fireLoadingChanged(old, loading);
	}

	public boolean isComponentEnabled() {
		return slider.isEnabled();
	}

	public void setComponentEnabled(boolean enabled) {
		// The slider's enabled state stands for both the slider and the field.
		boolean old = slider.isEnabled();
		slider.setEnabled(enabled);
		field.setEnabled(enabled);
		if (old != enabled)
			fireEnabledChanged(old, enabled);
	}

	public JComponent getComponent() {
		return panel;
	}

	/**
	 * These accessors serve the slider number types and the label code in this package.
	 */
	static AtomicBoolean guardOf(SliderEditor editor) {
		return editor.guard;
	}

	static JSlider sliderOf(SliderEditor editor) {
		return editor.slider;
	}

	static JTextField fieldOf(SliderEditor editor) {
		return editor.field;
	}

	/**
	 * The editor's settings, which may name the end labels.
	 */
	static Map propertiesOf(SliderEditor editor) {
		return editor.properties;
	}

	static String translate(SliderEditor editor, String key) {
		return Values.localize(key, editor.bundle);
	}

	/**
	 * Font size of the end labels.
	 */
	static float labelSize() {
		return 10f;
	}
}
