package layout.hierarchic;

import app.reflect.Edge2;
import layout.EdgeFlags;
import app.util.ComparatorMarker;

import java.util.Comparator;

/**
 * Orders edges whose start flags are constrained before the others. The
 * constrained edges are compared with their own comparator, the others with
 * the fallback.
 */
class ConstrainedNodeComparator implements Comparator, ComparatorMarker {
	Comparator fallback;
	Comparator constrainedComparator;
	private final LayerFlags owner;

	ConstrainedNodeComparator(final LayerFlags owner, final Comparator fallback,
	                          final Comparator constrainedComparator) {
		this.owner = owner;
		this.fallback = fallback;
		this.constrainedComparator = constrainedComparator;
	}

	public int compare(final Object o1, final Object o2) {
		// A null flag counts the same as an unconstrained one, so edges without start flags fall
		// to the fallback.
		final EdgeFlags f1 = owner.startFlags((Edge2) o1);
		final EdgeFlags f2 = owner.startFlags((Edge2) o2);

		// The four cases keep the order consistent: constrained edges form one block ahead of all
		// unconstrained ones.
		if (f1 == null || !f1.isConstrained()) {
			if (f2 == null || !f2.isConstrained()) {
				// both edges not constrained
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
