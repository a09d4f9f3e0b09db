package app.binding;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyVetoException;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import app.util.Converter;
import app.util.Converters;

/**
 * Base of the editors that show the value as text. Text is turned into a value of the item's type
 * by the converter of the context or of the item; text that doesn't convert, or a value the item
 * vetoes, puts the last value back. The text is applied when the focus leaves.
 */
abstract class AbstractTextEditor extends AbstractItemEditor implements FocusListener {
	final JTextComponent textComponent;
	final Converter converter;
	private Object value;
	private boolean loading;

	AbstractTextEditor(Flags item, Map context, JTextComponent textComponent) {
		super(item);
		this.textComponent = textComponent;
		this.component = textComponent;
		setProperties(context);
		converter = converterOf(item, context);
		value = item.getValue();
		textComponent.setText(toText(value));
		textComponent.addFocusListener(this);
		addNamedListener(FONT_NAME, new FontUpdateListener(textComponent, textComponent.getFont()));
		setLoading(item.isLoading());
	}

	/**
	 * The background while the field shows a value, or while it is blank.
	 */
	abstract Color backgroundFor(boolean hasValue);

	static int getRows(Flags item, Map context) {
		return sizeOf(item, context, StringOptionItem2.ROWS_KEY, StringOptionItem2.POP_UP_ROWS_KEY, 1);
	}

	static int getColumns(Flags item, Map context) {
		return sizeOf(item, context, StringOptionItem2.COLUMNS_KEY, StringOptionItem2.POP_UP_COLUMNS_KEY, 10);
	}

	/**
	 * In a dialog the pop-up size counts first; otherwise, or without one, the plain size.
	 */
	private static int sizeOf(Flags item, Map context, String key, String dialogKey, int fallback) {
		Object size = null;
		if (context != null && Boolean.TRUE.equals(context.get(ComponentFactory.IN_DIALOG_KEY)))
			size = item.getProperty(dialogKey);
		if (!(size instanceof Number))
			size = item.getProperty(key);
		return (size instanceof Number) ? ((Number) size).intValue() : fallback;
	}

	private static Converter converterOf(Flags item, Map context) {
		Object converter = (context != null) ? context.get(StringOptionItem.QUALIFIED_CONVERTER_KEY) : null;
		if (converter instanceof Converter)
			return (Converter) converter;
		if (item instanceof StringOptionItem && ((StringOptionItem) item).getConverter() != null)
			return ((StringOptionItem) item).getConverter();
		return Converters.defaultConverter();
	}

	private String toText(Object value) {
		String text = converter.toText(value, item.getValueType());
		return (text != null) ? text : "";
	}

	/**
	 * Converts the text into the value; fire tells whether listeners hear the change. Blank text
	 * keeps a blank editor blank.
	 */
	void applyText(String text, boolean fire) {
		if (loading && text.length() == 0)
			return;
		Object newValue;
		try {
			newValue = converter.parse(text, item.getValueType());
			if (Values.differs(value, newValue))
				fireVetoableValueChange(valueProperty, value, newValue);
		} catch (PropertyVetoException e) {
			textComponent.setText(toText(value));
			return;
		} catch (IllegalArgumentException e) {
			textComponent.setText(toText(value));
			return;
		}
		Object oldValue = value;
		value = newValue;
		setLoading(false);
		if (fire && Values.differs(oldValue, newValue))
			fireValueChanged(oldValue, newValue);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object newValue) {
		Object oldValue = value;
		value = newValue;
		setLoading(false);
		textComponent.setText(toText(newValue));
		if (Values.differs(oldValue, newValue))
			fireValueChanged(oldValue, newValue);
	}

	public boolean isLoading() {
		return loading;
	}

	/**
	 * A blank editor shows no text on the blank background.
	 */
	public void setLoading(boolean loading) {
		boolean oldValue = this.loading;
		this.loading = loading;
		textComponent.setBackground(backgroundFor(!loading));
		if (loading)
			textComponent.setText("");
		else if (oldValue)
			textComponent.setText(toText(value));
		if (oldValue != loading)
			fireLoadingChanged(oldValue, loading);
	}

	public boolean isComponentEnabled() {
		return textComponent.isEnabled();
	}

	public void setComponentEnabled(boolean enabled) {
		boolean oldValue = textComponent.isEnabled();
		if (oldValue != enabled) {
			textComponent.setEnabled(enabled);
			fireEnabledChanged(oldValue, enabled);
		}
	}

	public JComponent getComponent() {
		return textComponent;
	}

	public void focusGained(FocusEvent e) {
		if (isSelectOnFocus())
			textComponent.selectAll();
	}

	public void focusLost(FocusEvent e) {
		applyText(textComponent.getText(), true);
	}
}
