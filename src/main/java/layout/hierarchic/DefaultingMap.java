package layout.hierarchic;

import app.reflect.AttributeMap;
import app.util.MapAdapter;

/**
 * Wrapper for key maps so that some of their values can be left unspecified
 * for various keys.
 */
final class DefaultingMap extends MapAdapter {
	private final AttributeMap map;
	private final Object defaultValue;

	public DefaultingMap(final AttributeMap map, final Object defaultValue) {
		this.map = map;
		this.defaultValue = defaultValue;
	}

	public Object get(final Object key) {
		// A stored null is indistinguishable from a missing key; both return the default.
		final Object result = map.get(key);

		return result == null ? defaultValue : result;
	}
}
