package layout.hierarchic;

import java.util.Collections;
import java.util.List;

/**
 * Orders the items of a layer.
 */
class LayerUtil {

	/** Sorts items by key, keeping the order of equal keys; sentinels go last. */
	void sort(List items) {
		// Collections.sort is stable, so items with equal keys keep their input order.
		Collections.sort(items, new SentinelComparator(this));
	}
}
