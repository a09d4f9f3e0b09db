package app.binding;

import java.util.Collection;

/**
 * Filter whose value is the inverse of another filter's value.
 */
class InvertingFilter
implements ConditionPredicate {
    private final ConditionExpression expression;

    InvertingFilter(ConditionExpression expression) {
        this.expression = expression;
    }

    /**
     * Reverses only the wrapped predicate's test result.
     */
    public boolean test(Observer observer) {
        return !this.expression.predicate.test(observer);
    }

    public void collectKeys(Collection coll) {
        // Passed through unchanged, so inversion affects test and nothing else.
        this.expression.predicate.collectKeys(coll);
    }
}
