/*
 * Holds an option whose set values are stored as text: setValue runs each value through the item's
 * converter, or the default one when none is set. Changing the converter fires a property change.
 */
package app.binding;

import app.util.Converter;
import app.util.Converters;

public class StringOptionItem
  extends ObjectItem {
  public static final String CONVERTER_KEY = "converter";
  public static final String QUALIFIED_CONVERTER_KEY = "StringBasedOptionItem.converter";
  /**
   * Null means Converters.defaultConverter is used.
   */
  Converter converter;

  public StringOptionItem(String name, Object value) {
    super(name, value);
    // Class objects are loaded once and cached in the static fields.
    setValueType((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
    this.converter = null;
  }

  public String getTypeName() {
    return "String";
  }

  public void setValue(Object value) {
    super.setValue(convertToString(value));
  }

  public String getStringValue() {
    return (String)this.value;
  }

  public void setStringValue(String stringValue) {
    setValue(stringValue);
  }

  public Converter getConverter() {
    return this.converter;
  }

  public void setConverter(Converter converter) {
    Converter old = this.converter;
    // Nothing changes and no event fires when Values.differs reports the same converter.
    if (!Values.differs(old, converter))
      return;
    this.converter = converter;
    firePropertyChange(CONVERTER_KEY, old, converter);
  }

  private String convertToString(Object value) {
    Converter converter = (this.converter != null) ? this.converter : Converters.defaultConverter();
    // A null value is converted with Object as its type, since it has no class of its own.
    return converter.toText(value, (value != null) ? value.getClass() : ((objectClass == null) ? (objectClass = loadClass("java.lang.Object")) : objectClass));
  }
  static Class stringClass; static Class objectClass;
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
  }
}
