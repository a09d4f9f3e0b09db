package app.diagram.layout;

import java.util.Iterator;

/**
 * Read-only {@link Iterator} over the items of a {@link GraphEditor}.
 *
 * <p>Calls to {@link #remove()} throw
 * {@link UnsupportedOperationException}.</p>
 */
class ReadOnlyIterator implements Iterator {

	private final Iterator delegate;

	private final GraphEditor editor;

	/**
	 * Creates a read-only iterator over the editor's items.
	 *
	 * @param editor the editor whose items should be iterated
	 */
	ReadOnlyIterator(GraphEditor editor) {
		this.editor = editor;
		// The iterator is taken at construction; later changes to the items follow the rules of
		// that collection.
		this.delegate = GraphEditor.items(editor).iterator();
	}

	/**
	 * Returns {@code true} when there are more items.
	 *
	 * @return {@code true} when there is at least one more item
	 */
	public boolean hasNext() {
		return delegate.hasNext();
	}

	/**
	 * Returns the next item.
	 *
	 * @return the next element
	 */
	public Object next() {
		return delegate.next();
	}

	/**
	 * Always throws {@link UnsupportedOperationException}; the iterator is
	 * read-only.
	 *
	 * @throws UnsupportedOperationException always
	 */
	public void remove() {
		// Removal is refused so callers cannot edit the editor's items.
		throw new UnsupportedOperationException();
	}
}
