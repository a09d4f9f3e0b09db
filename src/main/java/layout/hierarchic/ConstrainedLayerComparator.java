package layout.hierarchic;

import app.reflect.Edge2;
import layout.EdgeFlags;
import app.util.ComparatorMarker;

import java.util.Comparator;

/**
 * Orders edges whose end flags are constrained before the others. The
 * constrained edges are compared with their own comparator, the others with
 * the fallback.
 */
class ConstrainedLayerComparator implements Comparator, ComparatorMarker {
	Comparator fallback;
	Comparator constrainedComparator;
	private final LayerFlags owner;

	ConstrainedLayerComparator(final LayerFlags owner,
	                           final Comparator fallback,
	                           final Comparator constrainedComparator) {
		this.owner = owner;
		this.fallback = fallback;
		this.constrainedComparator = constrainedComparator;
	}

	public int compare(final Object o1, final Object o2) {
		// This works like ConstrainedNodeComparator but reads end flags instead of start flags.
		final EdgeFlags f1 = owner.endFlags((Edge2) o1);
		final EdgeFlags f2 = owner.endFlags((Edge2) o2);

		// A null flag counts as unconstrained, and constrained edges always come first.
		if (f1 == null || !f1.isConstrained()) {
			if (f2 == null || !f2.isConstrained()) {
				// both not constrained
				return fallback.compare(o1, o2);
			} else {
				// unconstrained after constrained
				return 1;
			}
		} else {
			if (f2 == null || !f2.isConstrained()) {
				// constrained before unconstrained
				return -1;
			} else {
				// both constrained
				return constrainedComparator.compare(o1, o2);
			}
		}
	}
}
