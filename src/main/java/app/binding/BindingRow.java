package app.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * A named section of an option handler, holding its items in the order they were added.
 */
public class BindingRow {
	private final String name;
	private final List items = new ArrayList();

	BindingRow(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int size() {
		return items.size();
	}

	public Flags itemAt(int index) {
		// The index must be from 0 to size() - 1, else IndexOutOfBoundsException.
		return (Flags) items.get(index);
	}

	public Flags add(Flags item) {
		// Duplicates are kept; BindingHost.flagsOf finds only the first item of a name.
		items.add(item);
		return item;
	}
}
