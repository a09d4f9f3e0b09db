/*
 * Declares reading and replacing a holder's values as one object array.
 */
package app.binding;

interface ArrayHolder {
  Object[] getValues();

  void setValues(Object[] values);
}
