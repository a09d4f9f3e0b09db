/*
 * Converts Double values to and from text using the locale's decimal separator, and clamps parsed
 * numbers into a range fixed at construction. Formatting only swaps the '.' in Double.toString for
 * that separator. Parsing swaps it back, reads the text as a BigDecimal, and limits it to the min
 * and max bounds before returning a Double.
 */
package app.binding;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.util.Converter;

final class BoundedDoubleFormat implements Converter {

  final static BigDecimal MIN_DOUBLE;

  final static BigDecimal MAX_DOUBLE;

  static {
    MIN_DOUBLE = new BigDecimal(-Double.MAX_VALUE);
    MAX_DOUBLE = new BigDecimal(Double.MAX_VALUE);
  }

  private final BigDecimal min;

  private final BigDecimal max;

  private final char decimalSeparator;

  static Class doubleClass;

  /**
   * The double bounds are converted exactly to BigDecimal, so parse compares against the same
   * binary values the caller passed.
   */
  BoundedDoubleFormat(Locale locale, double minV, double maxV) {
    this(locale, new BigDecimal(minV), new BigDecimal(maxV));
  }

  BoundedDoubleFormat(Locale locale, BigDecimal minV, BigDecimal maxV) {
    DecimalFormatSymbols dfs = new DecimalFormatSymbols((locale != null) ? locale : Locale.getDefault());
    decimalSeparator = dfs.getDecimalSeparator();
    min = minV;
    max = maxV;
  }

  public String formatValue(Double value) {
    // The Double class is loaded once and cached. toText and parse ignore the target type.
    return toText(value, doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : doubleClass);
  }

  public String toText(Object value, Class targetType) {

    // Exponent notation such as 1.0E10 keeps its E; only the dot is changed.
    return value != null ? value.toString().replace('.', decimalSeparator) : null;

  }

  public Double parseValue(String value) {
    return (Double) parse(value,
        BoundedDoubleFormat.doubleClass == null ? (BoundedDoubleFormat.doubleClass = loadClass("java.lang.Double"))
            : BoundedDoubleFormat.doubleClass);
  }

  public Object parse(String value, Class targetType) {

    if (value == null || value.length() == 0)
      return null;

    // Example with a comma separator and max 2: "3,5" becomes "3.5", which exceeds max and is
    // clamped to 2.0. Grouping characters are left in place, and BigDecimal rejects them with a
    // NumberFormatException.
    BigDecimal d = new BigDecimal(value.replace(decimalSeparator, '.'));
    
    if ( d.compareTo(max) > 0)
      d = max;
    
    if ( d.compareTo(min) < 0)
      d = min;

    return new Double(d.doubleValue());
  }

  static /* synthetic */ Class loadClass(java.lang.String s) {
    try {
      return Class.forName(s);
    } catch (java.lang.ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
