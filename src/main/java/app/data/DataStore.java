package app.data;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered store of values; a value is kept once.
 */
public class DataStore {
	private final List values = new ArrayList();

	/**
	 * Adds the value unless the store already holds it.
	 */
	public void add(Object value) {
		// contains uses equals and scans the whole list. A null value is also kept only once.
		if (!values.contains(value))
			values.add(value);
	}

	/**
	 * The live list of the stored values.
	 */
	public List values() {
		// Adding through this list skips the keep-once check.
		return values;
	}
}
