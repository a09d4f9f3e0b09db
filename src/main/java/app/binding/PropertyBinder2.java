package app.binding;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * This class binds the editor of an item to a collection of editors. Value
 * changes of the former are propagated to the latter.
 */
final class PropertyBinder2 implements Sink {

	private final Object listenerKey;

	/**
	 * The editor of the target item.
	 */
	private ItemEditor editor;

	/**
	 * These are the target ItemEditors affected by the impact property.
	 */
	private Collection items;

	/**
	 * Use this member to test for candidate ItemEditor that owns the changed impact
	 * property.
	 */
	private final ObservablePropertyOwner matcher;

	/**
	 * The item whose editor triggers the listeners.
	 */
	private final Flags target;

	/**
	 * Passed to every created listener.
	 */
	private final boolean notifyOnly;

	/**
	 * @param listenerKey
	 *            the key passed to every created listener.
	 * @param impact
	 *            The impact property.
	 * @param targetMatcher
	 *            The test rule to mark the affected editors.
	 * @param notifyOnly
	 *            passed to every created listener.
	 */
	public PropertyBinder2(Object listenerKey, Flags impact,
			ObservablePropertyOwner targetMatcher, boolean notifyOnly) {
		super();
		this.listenerKey = listenerKey;
		this.target = impact;
		this.matcher = targetMatcher;
		this.notifyOnly = notifyOnly;
		editor = null;
		items = new ArrayList();
	}

	public void init(Observer dialog, Map extraState) {
		// Not used
	}

	public void collect(ItemEditor item) {
		// When several editors match the target, the last one collected is used.
		if (target.equals(item.getItem())) {
			editor = item;
		}
		if (matcher.isRegistered(item.getItem())) {
			items.add(item);
		}
	}

	/**
	 * Each target gets its own listener and an immediate event carrying the current value, so
	 * targets are in sync before any edit. State is cleared in all cases, so each bind uses only
	 * the editors collected since the last bind.
	 */
	public void bind() {
		// Add property change listeners
		if (editor != null && !items.isEmpty()
				&& (editor instanceof PropertyBean)) {
			for (Iterator i = items.iterator(); i.hasNext();) {
				Object object = i.next();

				WeakValueListener listener = new WeakValueListener(
						(ItemEditor) object, listenerKey, notifyOnly);

				((PropertyBean) editor).addNamedListener("value", listener);
				listener.propertyChange(new PropertyChangeEvent(editor,
						"value", null, editor.getValue()));

			}
		}
		editor = null;
		items.clear();
	}

}
