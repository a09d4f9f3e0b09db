package layout;

import app.reflect.ArrayOps;
import app.reflect.AttributeMap;

/**
* Wraps a map and intercepts
* setXXX(key, value) calls (ArrayOps),
* forwarding them with the resolved key.
*/
class DelegatingSetter extends KeyResolvingMap implements ArrayOps {
	/**
	 * The same object as the wrapped map, cast once so the typed overloads can be forwarded; the
	 * constructor throws ClassCastException unless delegate implements ArrayOps.
	 */
	ArrayOps delegate2;
	private final LayoutData layoutData;

	DelegatingSetter(LayoutData layoutData, AttributeMap delegate) {
		super(layoutData,delegate);
		this.layoutData = layoutData;
		this.delegate2 = (ArrayOps) delegate;
	}
	/**
	 * Every overload drops the call silently when resolveKey returns null, so unknown keys never
	 * reach the delegate.
	 */
	public void setValue(Object key, Object value) {
		key = resolveKey(key);
		if (key != null) {
			// forward the call only if the key resolves
			delegate2.setValue(key, value);
		}
	}
	public void setValue(Object key, int value) {
		key = resolveKey(key);
		if (key != null) {
			delegate2.setValue(key, value);
		}
	}
	public void setValue(Object key, double value) {
		key = resolveKey(key);
		if (key != null) {
			delegate2.setValue(key, value);
		}
	}
	public void setValue(Object key, boolean value) {
		key = resolveKey(key);
		if (key != null) {
			delegate2.setValue(key, value);
		}
	}

}
