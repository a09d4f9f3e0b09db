package layout.hierarchic;

/**
 * An interface to record layer constraints between nodes.
 */
public interface ConstraintFactory {
	/**
	 * Key under which the constraint memento is registered.
	 */
	Object MEMENTO_KEY = createMementoKey();

	/**
	 * The key is a fixed string, so any two instances compare equal under equals.
	 */
	static Object createMementoKey() {
		return "y.layout.hierarchic.ConstraintLayerer.ConstraintFactory." +
				"LAYER_CONSTRAINTS_MEMENTO_DPKEY";
	}

	/**
	 * Returns the recorded constraints.
	 */
	Object getMemento();

	/**
	 * Implementations should drop the recorded constraints and unregister the memento.
	 */
	void dispose();

	void addAbove(Object dependency, Object dependant);

	void addAbove(Object dependency, Object dependant,
			int layerDistance);

	void addBetween(Object dependency, Object dependant,
			int lowerBound, int upperBound);

	void addBelow(Object dependency, Object dependant);

	void addBelow(Object dependency, Object dependant,
			int layerDistance);

	void addRange(Object dependency, Object dependant,
			int lowerBound, int upperBound);

	void addSameLayer(Object dependency, Object dependant);

	void addTop(Object node);

	void addBottom(Object node);

	void removeConstraints(Object node);

}
