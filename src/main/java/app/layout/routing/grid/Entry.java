package app.layout.routing.grid;

/**
 * A value in an {@link IndexedHeap}, with its key and its place in the heap.
 */
class Entry
{
	final Object value;
	Object key;
	/**
	 * key and index may change while value stays fixed; index must match the entry's place in the
	 * heap.
	 */
	int index;

	Entry(Object value, Object key, int index)
	{
		this.value = value;
		this.key = key;
		this.index = index;
	}
}
