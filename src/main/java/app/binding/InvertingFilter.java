package app.binding;

import java.util.Collection;

/**
 * Filter whose value is the inverse of another filter's value.
 */
class InvertingFilter
implements Filter {
    private final ConditionExpression expression;

    InvertingFilter(ConditionExpression expression) {
        this.expression = expression;
    }

    /**
     * Reverses only the wrapped predicate's reject decision.
     */
    public boolean reject(Observer observer) {
        return !this.expression.predicate.reject(observer);
    }

    public void applyAll(Collection coll) {
        // Passed through unchanged, so inversion affects reject and nothing else.
        this.expression.predicate.applyAll(coll);
    }
}
