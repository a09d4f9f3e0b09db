package app.binding;

import java.util.Collection;

/**
 * Holds when both expressions hold; the right one is not tested when the left one fails.
 */
class AndPredicate implements ConditionPredicate {
	final ConditionExpression left;
	final ConditionExpression right;

	AndPredicate(ConditionExpression left, ConditionExpression right) {
		this.left = left;
		this.right = right;
	}

	public boolean test(Observer observer) {
		return left.test(observer) && right.test(observer);
	}

	/**
	 * Keys of both sides are collected, even the side that test may skip.
	 */
	public void collectKeys(Collection keys) {
		left.predicate.collectKeys(keys);
		right.predicate.collectKeys(keys);
	}
}
