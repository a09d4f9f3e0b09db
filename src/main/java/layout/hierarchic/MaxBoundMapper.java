/*
 * Wraps another AttributeMap and passes every read through unchanged except getDouble. getDouble
 * raises the value to at least the LayerBounds bound for the key, using the stored flag.
 */
package layout.hierarchic;

import app.reflect.AttributeMap;
import app.reflect.Node2;

final class MaxBoundMapper implements AttributeMap {

	MaxBoundMapper(LayerBounds bounds, AttributeMap map, boolean value) {
		outer = bounds;
		this.delegate = map;
		this.flag = value;
	}

	AttributeMap delegate;

	boolean flag;
	
	private final LayerBounds outer;

	public Object get(Object key) {

		return this.delegate.get(key);
	}

	public boolean getBool(Object key) {

		return this.delegate.getBool(key);
	}

	public double getDouble(Object key) {
		double value = this.delegate.getDouble(key);
		// Keys must be Node2 here. Example: a delegate value of 2.0 and a bound of 5.0 give 5.0.
		return Math.max(value, this.outer.bound((Node2) key, this.flag));
	}

	public int getInt(Object key) {

		return this.delegate.getInt(key);
	}

}
