package app.binding;

import java.util.Collection;

/**
 * A condition on the editors of an observer, and the items whose editors it reads.
 */
interface ConditionPredicate {
	/**
	 * Reads the item editors of the given observer; collectKeys names which items those are.
	 */
	boolean test(Observer observer);

	/**
	 * Adds the items the condition reads to the given collection.
	 */
	void collectKeys(Collection keys);
}
