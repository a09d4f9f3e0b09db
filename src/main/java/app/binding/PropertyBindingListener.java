package app.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

/**
 * A binding callback that waits until the editors of both a key item and a
 * value item have been added. It then registers a value listener on the key
 * editor's <code>"value"</code> property and fires it once with the key
 * editor's current value.
 */
final class PropertyBindingListener
	implements Sink
{
	private ItemEditor keyEntry;
	private ItemEditor valueEntry;
	private final Object bindingKey;
	private final Flags keyItem;
	private final Flags valueItem;
	private final boolean synchronize;

	/**
	 * Constructs a PropertyBindingListener.
	 *
	 * @param bindingKey  the key handed to the value listener
	 * @param keyItem     the item whose editor supplies the key value
	 * @param valueItem   the item whose editor receives the value
	 * @param synchronize handed to the value listener
	 */
	public PropertyBindingListener(Object bindingKey, Flags keyItem, Flags valueItem, boolean synchronize)
	{
		super();

		this.bindingKey = bindingKey;
		this.keyItem = keyItem;
		this.valueItem = valueItem;
		this.synchronize = synchronize;
		keyEntry = null;
		valueEntry = null;
	}

	/**
	 * Does nothing.
	 */
	public void init(Observer observer, Map properties)
	{
	}

	/**
	 * Records the entry if it edits the key item or the value item.
	 *
	 * @param entry  the added editor
	 */
	public void collect(ItemEditor entry)
	{
		// One editor may match both items, in which case it serves as both key and value entry.
		if (keyItem.equals(entry.getItem()))
			keyEntry = entry;

		if (valueItem.equals(entry.getItem()))
			valueEntry = entry;

		// Both editors must be present and the key editor must be a PropertyBean. Until then this
		// just waits for more entries.
		if (keyEntry == null || valueEntry == null || (keyEntry instanceof PropertyBean) == false)
			return;

		PropertyChangeListener valueSync = new WeakValueListener(valueEntry, bindingKey, synchronize);
		((PropertyBean)keyEntry).addNamedListener("value", valueSync);
		// Fires once by hand with the current value so the value editor starts in sync before any
		// change happens.
		valueSync.propertyChange(new PropertyChangeEvent(keyEntry, "value", null, keyEntry.getValue()));
		// Clears both entries so the next matching pair is bound from scratch.
		keyEntry = null;
		valueEntry = null;
	}

	public void bind()
	{
		keyEntry = null;
		valueEntry = null;
	}
}
