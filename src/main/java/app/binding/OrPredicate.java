package app.binding;

/**
 * Holds when either expression holds; the right one is not tested when the left one holds.
 */
final class OrPredicate extends AndPredicate {
	OrPredicate(ConditionExpression left, ConditionExpression right) {
		super(left, right);
	}

	public boolean test(Observer observer) {
		// Uses the operands of AndPredicate; only the operator differs.
		return left.test(observer) || right.test(observer);
	}
}
