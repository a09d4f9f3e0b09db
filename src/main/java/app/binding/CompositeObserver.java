package app.binding;

import java.util.Iterator;

/**
 * An observer made of child observers, such as a panel holding item editors.
 */
public interface CompositeObserver extends Observer {
	/**
	 * A raw iterator over the child observers.
	 */
	Iterator children();

	int getChildCount();
}
