/*
 * Sorts objects by descending layer from layerMap by swapping the arguments; layers 5 and 2 put
 * the layer-5 object first, and equal layers compare as 0.
 */
package layout.hierarchic;

import app.reflect.EdgeMap;
import app.util.Comparisons;

import java.util.Comparator;

/**
 * Compares objects according to the descending order of their layers.
 */
class ReverseLayerComparator implements Comparator {
	private final EdgeMap layerMap;
	private final LayerOrdering owner;

	ReverseLayerComparator(final LayerOrdering owner,
	                       final EdgeMap layerMap) {
		this.owner = owner;
		this.layerMap = layerMap;
	}

	public int compare(final Object o1, final Object o2) {
		return Comparisons.compare(layerMap.getInt(o2), layerMap.getInt(o1));
	}
}
