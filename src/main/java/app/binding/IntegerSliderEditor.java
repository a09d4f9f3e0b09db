/*
 * Integer form of slider editing: holds the bounds and a BoundedIntegerConverter, and drives the
 * owning SliderEditor's slider and text field through its static accessors. initSlider installs a
 * signed-number document, sets the range and end labels, then pushes the start value through
 * applyValue and updateValue. readText parses the field and falls back to the slider's position on
 * empty or bad input, rewriting the field with converter text either way.
 */
package app.binding;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import app.util.Converter;

/**
 * Provides a slider interface.
 */
final class IntegerSliderEditor extends SliderBase
{
/**
 *
 * @param owner owning slider editor
 * @param option integer option item supplying the bounds
 */
public IntegerSliderEditor(SliderEditor owner, IntOptionItem option)
{
	super(owner, null);
	this.owner=owner;

	// Both bound attributes must be present Numbers, since they are unboxed directly.
	Number min=(Number)option.get(IntOptionItem.MIN_VALUE_KEY);
	Number max=(Number)option.get(IntOptionItem.MAX_VALUE_KEY);

	minimum=min.intValue();
	maximum=max.intValue();

	this.converter=new BoundedIntegerConverter(minimum, maximum);
}

public IntegerSliderEditor(SliderEditor owner, int minimum, int maximum)
{
	super(owner, null);
	this.owner=owner;
	this.minimum=minimum;
	this.maximum=maximum;

	this.converter=new BoundedIntegerConverter(minimum, maximum);
}

Converter getConverter()
{
	return(this.converter);
}

/**
 * A null value is rejected before the guard is touched; otherwise the guard is set false before
 * and true after moving the slider, bracketing the change.
 */
void applyValue(Number value)
{
	// validate
	if(value==null)
	{
		throw (new IllegalArgumentException("Item value may not be null."));
	}

	// fire suppressor
	SliderEditor.guardOf(this.owner).set(false);
	// update the slider
	SliderEditor.sliderOf(this.owner).setValue(value.intValue());
	// undo suppressor
	SliderEditor.guardOf(this.owner).set(true);
}

Number getSliderValue()
{
	return(new Integer(SliderEditor.sliderOf(this.owner).getValue()));
}

Number readText()
{
	// The slider position is read first to serve as the fallback value.
	int value=SliderEditor.sliderOf(this.owner).getValue();
	Number result=null;

	// validate
	try
	{
		// A null parse result falls back to the slider value. For example, with the slider at 40,
		// text "abc" throws and the field is rewritten from 40.
		result=(Integer)this.converter.parse(SliderEditor.fieldOf(this.owner).getText(), Integer.class);

		// allow null values
		if(result==null)
		{
			result=new Integer(value);
		}

		// update the text field
		SliderEditor.fieldOf(this.owner).setText(this.converter.toText(result, Integer.class));
	}
	catch(NumberFormatException nfx)
	{
		// restore previous value
		result=new Integer(value);

		// update the text field
		SliderEditor.fieldOf(this.owner).setText(this.converter.toText(result, Integer.class));
	}

	return(result);
}

void initSlider(Number value)
{
	// document
	SignedNumberDocument d=new SignedNumberDocument();
	
	// unsigned
	if(Boolean.TRUE.equals(this.owner.option.get(IntOptionItem.UNSIGNED_KEY)))
	{
		// For unsigned options the document refuses a sign character.
		d.setSignRefused(true);
	}

	// reset document
	SliderEditor.fieldOf(this.owner).setDocument(d);
	
	// min/max labels
	JLabel min=new JLabel(minLabelText(), SwingConstants.RIGHT);
	min.setFont(min.getFont().deriveFont(SliderEditor.labelSize()));
	min.setAlignmentX(Component.RIGHT_ALIGNMENT);
	JLabel max=new JLabel(maxLabelText(), SwingConstants.LEFT);
	max.setHorizontalAlignment(SwingConstants.LEFT);
	max.setAlignmentX(Component.RIGHT_ALIGNMENT);
	// The max label reuses the min label's derived font so both ends match in size.
	max.setFont(min.getFont());

	// configure slider
	Hashtable labelTable=new Hashtable(5);
	// Keying labels by the two bounds shows text only at the slider's ends.
	labelTable.put(new Integer(this.minimum), min);
	labelTable.put(new Integer(this.maximum), max);

	// Setting the range before applyValue keeps the start value from being clamped to the slider's
	// old range.
	SliderEditor.sliderOf(this.owner).setMinimum(this.minimum);
	SliderEditor.sliderOf(this.owner).setMaximum(this.maximum);
	SliderEditor.sliderOf(this.owner).setLabelTable(labelTable);

	// initialize slider value
	applyValue(value);

	updateValue(value);
}

/**
 * Text comes from the editor's properties first, then the option's String attribute, both passed
 * through translate, else from the converter's text for the minimum.
 */
private String minLabelText()
{
	String e=null;
	
	// check local properties
	if(SliderEditor.propertiesOf(this.owner)!=null && SliderEditor.propertiesOf(this.owner).containsKey(PropertyKeys.MIN_LABEL_KEY))
	{
		// externally defined min label text
		String key=(String)SliderEditor.propertiesOf(this.owner).get(PropertyKeys.MIN_LABEL_KEY);
		e=SliderEditor.translate(this.owner, key);
	}
	// check option attributes
	else if(this.owner.option.get(PropertyKeys.MIN_LABEL_KEY) instanceof String)
	{
		String key=(String)this.owner.option.get(PropertyKeys.MIN_LABEL_KEY);
		e=SliderEditor.translate(this.owner, key);
	}
	else
	{
		// derive label from converter
		Integer integer=new Integer(this.minimum);
		e=this.converter.toText(integer, Integer.class);
	}
	
	return(e);
}

/**
 * Same precedence as minLabelText, applied to the maximum.
 */
private String maxLabelText()
{
	String e=null;

if(SliderEditor.propertiesOf(this.owner)!=null && SliderEditor.propertiesOf(this.owner).containsKey(PropertyKeys.MAX_LABEL_KEY))
	{
		// externally defined max label text
		String key=(String)SliderEditor.propertiesOf(this.owner).get(PropertyKeys.MAX_LABEL_KEY);
		e=SliderEditor.translate(this.owner, key);
	}
	// check option attributes
	else if(this.owner.option.get(PropertyKeys.MAX_LABEL_KEY) instanceof String)
	{
		String key=(String)this.owner.option.get(PropertyKeys.MAX_LABEL_KEY);
		e=SliderEditor.translate(this.owner, key);
	}
	else
	{
		// derive label from converter
		Integer integer=new Integer(this.maximum);
		e=this.converter.toText(integer, Integer.class);
	}
	
	return(e);
}

/**
 * Fixed at construction and shared by the converter, the slider range and the end labels.
 */
final int minimum;
final int maximum;

final Converter converter;

private final SliderEditor owner;

}
