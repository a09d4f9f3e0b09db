/*
 * Lets an object hold the ItemEditor it uses as its condition.
 */
package app.binding;

public interface ConditionHolder {
  ItemEditor getCondition();

  void setCondition(ItemEditor condition);
}
