/*
 * Sorts objects by ascending layer from layerMap and breaks ties by ascending subtree size; in
 * layer 1, sizes 5 and 3 put the size-3 object first, and equal pairs compare as 0.
 */
package layout.hierarchic;

import app.reflect.EdgeMap;
import app.util.Comparisons;

import java.util.Comparator;

/**
 * Compares objects by their layer and then by their subtree size.
 */
class LayerSubtreeComparator implements Comparator {
	private final EdgeMap layerMap;
	private final EdgeMap subTreeSizeMap;
	private final LayerOrdering owner;

	LayerSubtreeComparator(final LayerOrdering owner,
	                       final EdgeMap layerMap,
	                       final EdgeMap subTreeSizeMap) {
		this.owner = owner;
		this.layerMap = layerMap;
		this.subTreeSizeMap = subTreeSizeMap;
	}

	public int compare(final Object o1, final Object o2) {
		int result = Comparisons.compare(layerMap.getInt(o1), layerMap.getInt(o2));
		if (result == 0) {
			result = Comparisons.compare(subTreeSizeMap.getInt(o1), subTreeSizeMap
					.getInt(o2));
		}
		return result;
	}
}
