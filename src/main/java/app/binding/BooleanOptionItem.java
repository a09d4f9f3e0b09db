/*
 * Holds a boolean option: values set directly or as text pass through Values.toBoolean, and the
 * text form is true or false.
 */
package app.binding;

public class BooleanOptionItem
  extends ObjectItem {
  public BooleanOptionItem(String name, Boolean value) {
    super(name, value);
    setValueType(boolean.class);
  }

  public BooleanOptionItem(String name, boolean value) {
    this(name, value ? Boolean.TRUE : Boolean.FALSE);
  }

  public String getTypeName() {
    return "Bool";
  }

  public void setValue(Object value) {
    super.setValue(Values.toBoolean(value));
  }

  public String getStringValue() {
    // Casts the stored value to Boolean, so it relies on setValue having normalized it.
    return (((Boolean)this.value).booleanValue() ? "true" : "false");
  }

  public void setStringValue(String stringValue) {
    setValue(Values.toBoolean(stringValue));
  }
}
