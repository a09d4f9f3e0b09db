package app.binding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class binds the editors named by a ConditionExpression to the editors
 * of the matched items, which are evaluated against the condition.
 */
final class ItemBinder implements Sink {

	/**
	 * These are the ItemEditor that contains the ConditionExpression prediceate
	 * key identifiers.
	 */
	private List matchedItems;

	/**
	 * These are the target ItemEditors affected by the impact property.
	 */
	private Collection pendingItems;

	/**
	 * The condition evaluated for every targeted ItemEditor.
	 */
	private final ConditionExpression context;

	/**
	 * Use this member to test for candidate ItemEditor that owns the changed impact
	 * property.
	 */
	private final ObservablePropertyOwner matcher;

	/**
	 * This is a set containing every key node identifier.
	 */
	private final Set keyNames;

	/**
	 * Its negation is passed to every created listener.
	 */
	private final boolean wrapEnabled;

	/**
	 * State edited via through the init() method and used by the bind() method.
	 */
	private Observer owner;

	public void init(Observer dialog, Map extraState) {
		owner = dialog;
	}

	/**
	 * @param context
	 *            The ConditionExpression to synchronize with callback.
	 * @param impact
	 *            The item whose editors are affected by the condition.
	 */
	public ItemBinder(ConditionExpression context, boolean wrapWithItem, Flags impact) {
		this(context, wrapWithItem, createMatcher(impact));
	}

	/**
	 * @param context
	 *            The ConditionExpression to synchronize with callback.
	 * @param wrapEnabledProperty
	 *            Its negation is passed to every created listener.
	 * @param matcher
	 *            The test rule to mark pending context.
	 */
	public ItemBinder(ConditionExpression context, boolean wrapEnabledProperty,
			ObservablePropertyOwner matcher) {
		super();
		this.wrapEnabled = wrapEnabledProperty;
		keyNames = new HashSet();
		this.context = context;
		// Keys are gathered once here; the predicate is not read again for later key changes.
		this.context.predicate.collectKeys(keyNames);
		this.matcher = matcher;
		matchedItems = new ArrayList();
		pendingItems = new ArrayList(5);
	}

	/**
	 * Creates a group that will match against the provided item.
	 */
	static ObservablePropertyOwner createMatcher(Flags impact) {
		ObservablePropertyOwner rule = new ObservablePropertyOwner();
		rule.register(impact);
		return rule;
	}

	public void collect(ItemEditor editor) {
		// Items are compared against the key set directly, so keys must equal the item objects.
		if (keyNames.contains(editor.getItem())) {
			matchedItems.add(editor);
		}
		if (matcher.isRegistered(editor.getItem())) {
			pendingItems.add(editor);
		}
	}

	/**
	 * Listeners are attached only when every key has a matching editor and at least one target
	 * exists. For example, 2 keys with only 1 matched editor bind nothing. In that case the
	 * matched editors are kept for the next round while the targets are dropped.
	 */
	public void bind() {
		// Add property change listeners
		if (matchedItems != null
				&& matchedItems.size() == keyNames.size()
				&& !pendingItems.isEmpty()) {
			for (Iterator i = pendingItems.iterator(); i.hasNext();) {
				ItemEditor pendingItem = (ItemEditor) i.next();

				// Create the single listener.
				WeakPropertyListener2 listener = new WeakPropertyListener2(owner, pendingItem,
						context, !wrapEnabled);

				// Obtain every dependable instance.
				for (Iterator j = matchedItems.iterator(); j.hasNext();) {
					Object object = j.next();
					// Matched editors that are not PropertyBean cannot signal changes and are
					// skipped.
					if (object instanceof PropertyBean)
						((PropertyBean) object).addNamedListener("value", listener);
				}

				// Initial evaluation
				listener.evaluate(owner, pendingItem);
			}
			matchedItems.clear();
		}
		pendingItems.clear();
	}
}
