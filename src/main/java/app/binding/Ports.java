package app.binding;

import java.util.List;

import app.data.DataStore;

/**
 * An image list kept in a data store.
 */
final class Ports implements ImageList {
	private final DataStore store;

	Ports(DataStore store) {
		this.store = store;
	}

	public List getList() {
		// The store's list is passed on as it is.
		return store.values();
	}

	public void addImage(BindableItem image) {
		store.add(image);
	}
}
