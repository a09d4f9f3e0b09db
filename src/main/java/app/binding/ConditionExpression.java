/*
 * Wraps a predicate over an Observer and combines expressions; and, or, not and xor each return a
 * new expression and leave this one unchanged.
 */
package app.binding;

public final class ConditionExpression
{
  /**
   * Evaluated on each test call.
   */
  final ConditionPredicate predicate;

  ConditionExpression(ConditionPredicate predicate)
  {
    this.predicate = predicate;
  }

  public boolean test(Observer observer) {
    return this.predicate.test(observer);
  }

  public ConditionExpression and(ConditionExpression expression) {
    return new ConditionExpression(new AndPredicate(this, expression));
  }

  public ConditionExpression not() {
    return new ConditionExpression(new InvertingFilter(this));
  }

  public ConditionExpression or(ConditionExpression expression) {
    return new ConditionExpression(new OrPredicate(this, expression));
  }

  public ConditionExpression xor(ConditionExpression expression) {
    return new ConditionExpression(new XorFilter(this, expression));
  }
}
