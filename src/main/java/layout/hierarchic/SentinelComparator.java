/*
 * Places sentinel LayerItems after all other items and treats any two sentinels as equal;
 * non-sentinels keep the order of LayerItem.compareTo.
 */
package layout.hierarchic;

import layout.hierarchic.layering.LayerItem;
import app.util.ComparatorMarker;

import java.util.Comparator;

/**
 * Compares LayerItems, placing sentinel items after all others.
 */
class SentinelComparator implements Comparator, ComparatorMarker {
	private SentinelComparator() {
	}

	public int compare(final Object o1, final Object o2) {
		final LayerItem li1 =
				(LayerItem) o1;
		final LayerItem li2 =
				(LayerItem) o2;
		if (li1.isSentinel()) {
			if (li2.isSentinel()) {
				return 0;
			} else {
				return 1;
			}
		} else if (li2.isSentinel()) {
			return -1;
		} else {
			// Delegates with the original second argument, so the items' own order applies
			// unchanged.
			return li1.compareTo(o2);
		}
	}

	SentinelComparator(final LayerUtil layerUtil) {
		this();
	}
}
