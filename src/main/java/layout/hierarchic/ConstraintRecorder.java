/*
 * Collects layer constraints in a node mapping keyed by the dependant node, and publishes that
 * same mapping in the given attributes under MEMENTO_KEY. Each add method builds one
 * LayerConstraint with a fixed code and appends it to the dependant's list through addConstraint.
 * dispose withdraws and drops the mapping, so it must be the last call.
 */
package layout.hierarchic;

import app.reflect.Attributes;
import app.reflect.NodeMapping;
import app.util.Providers;
import graph.edit.DataMapFactory;

import java.util.ArrayList;

/**
 * Records layer constraints per node and registers the map of constraints
 * as a memento in the given attributes.
 */
class ConstraintRecorder implements ConstraintFactory {
	private Attributes attributes;
	private NodeMapping constraints;

	public ConstraintRecorder(final Attributes attributes) {
		this.attributes = attributes;
		constraints = DataMapFactory.createNodeMapping();
		// With null attributes the constraints are still recorded, but they can only be reached
		// through getMemento.
		if (attributes != null) {
			attributes.set(ConstraintFactory.MEMENTO_KEY,
					Providers.constant(constraints));
		}
	}

	/**
	 * Returns the map of recorded constraints.
	 */
	public Object getMemento() {
		return constraints;
	}

	public void dispose() {
		if (attributes != null) {
			attributes.remove(ConstraintFactory.MEMENTO_KEY);
			attributes = null;
		}
		// After this, any add or removeConstraints call fails with a NullPointerException, and
		// getMemento returns null.
		constraints = null;
	}

	public void addAbove(final Object dependency, final Object dependant) {
		addAbove(dependency, dependant, 1);
	}

	public void addAbove(final Object dependency, final Object dependant,
			final int layerDistance) {
		// The constraint is stored on the dependant and points back to the dependency; addAbove
		// and addBetween share code 1, and addBelow and addRange share code -1.
		addConstraint(dependant,
					 new LayerConstraint((byte) 1, dependency, layerDistance));
	}

	public void addBetween(final Object dependency, final Object dependant,
			final int lowerBound, final int upperBound) {
		addConstraint(dependant,
					 new LayerConstraint((byte) 1, dependency, lowerBound,
					upperBound));
	}

	public void addBelow(final Object dependency, final Object dependant) {
		addBelow(dependency, dependant, 1);
	}

	public void addBelow(final Object dependency, final Object dependant,
			final int layerDistance) {
		addConstraint(dependant,
					 new LayerConstraint((byte) -1, dependency, layerDistance));
	}

	public void addRange(final Object dependency, final Object dependant,
			final int lowerBound, final int upperBound) {
		addConstraint(dependant,
					 new LayerConstraint((byte) -1, dependency, lowerBound,
					upperBound));
	}

	public void addSameLayer(final Object dependency, final Object dependant) {
		addConstraint(dependant,
					 new LayerConstraint((byte) 0, dependency, 0));
	}

	public void addTop(final Object dependant) {
		addConstraint(dependant, new LayerConstraint((byte) 2, null, 0));
	}

	public void addBottom(final Object dependant) {
		addConstraint(dependant,
					 new LayerConstraint((byte) -2, null, 0));
	}

	public void removeConstraints(final Object node) {
		// Clearing the entry drops the whole list, so the next addConstraint for this node starts
		// a new one.
		constraints.set(node, null);
	}

	private void addConstraint(final Object dependant,
			final LayerConstraint constraint) {
		// Constraints accumulate in call order, and repeated calls with the same arguments add
		// duplicate entries.
		ArrayList list = (ArrayList) constraints.get(dependant);
		if (list == null) {
			list = new ArrayList();
			constraints.set(dependant, list);
		}
		list.add(constraint);
	}
}
