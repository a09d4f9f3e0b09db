/*
 * Converts between text and Integer, clamping parsed numbers into a minimum and maximum held as
 * BigInteger; formatting just uses toString.
 */
package app.binding;

import java.math.BigInteger;

import app.util.Converter;

final class BoundedIntegerConverter
  implements Converter {
  /**
   * The int range as BigInteger values.
   */
  static final BigInteger intMin = new BigInteger(Integer.toString(Integer.MIN_VALUE));
  static final BigInteger intMax = new BigInteger(Integer.toString(Integer.MAX_VALUE)); private final BigInteger min;
  private final BigInteger max;

  BoundedIntegerConverter(int min, int max) {
    this(toBigInteger(min), toBigInteger(max));
  }

  BoundedIntegerConverter(BigInteger min, BigInteger max) {
    this.min = min;
    this.max = max;
  }

  public String formatInteger(Integer value) {
    // The Integer class object is loaded once and cached in integerClass.
    return toText(value, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass);
  }

  public String toText(Object value, Class valueType) {
    return (null != value) ? value.toString() : null;
  }

  public Integer parseInteger(String original) {
    return (Integer)parse(original, (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass);
  }

  // Parses the text and clamps it to the configured range.
  public Object parse(String original, Class implementationType) {
    // Null or empty text gives null; any other non-numeric text makes the BigInteger constructor
    // throw NumberFormatException.
    if (null == original || original.length() == 0)
      return null;
    BigInteger value = new BigInteger(original);
    // Example with min 0 and max 100: "250" becomes 100, "-5" becomes 0, and "42" stays 42.
    if (value.compareTo(this.max) > 0) {
      value = this.max;
    }
    if (value.compareTo(this.min) < 0) {
      value = this.min;
    }
    return new Integer(value.intValue());
  }

  private static BigInteger toBigInteger(int value) {
    return new BigInteger(Integer.toString(value));
  }
  static Class integerClass;
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnf) {
      // A missing core class is rethrown as an error, so callers need no checked exception.
      throw new NoClassDefFoundError(cnf.getMessage());
    }
  }
}
