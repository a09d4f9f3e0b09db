/*
 * Tests PropertyTree. Storing flattens a nested map into dotted keys under a prefix and leaves
 * keys outside the prefix alone. Loading rebuilds the same nested map, whose strings feed the
 * items' setStringValue, and a value that is not a string removes its key.
 */
package app.binding;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class PropertyTreeTest {
	@Test
	void optionValuesStoredUnderAPrefixAndReadBack() {
		StringOptionItem name = new StringOptionItem("name", "a");
		BooleanOptionItem snap = new BooleanOptionItem("snap", false);
		name.setValue("graph");
		snap.setValue(Boolean.TRUE);
		Map<String, Object> grid = new HashMap<>();
		grid.put(snap.getName(), snap.getStringValue());
		Map<String, Object> values = new HashMap<>();
		values.put(name.getName(), name.getStringValue());
		// The nested map becomes a key path, so snap is stored under layout.grid.snap.
		values.put("grid", grid);

		Properties props = new Properties();
		props.setProperty("other.name", "kept");
		new PropertyTree(props).store("layout", values);
		assertEquals("true", props.getProperty("layout.grid.snap"));
		assertEquals("kept", props.getProperty("other.name"));

		// Loading under the prefix gives back a map equal to the stored one. The items are reset
		// first, so the final checks can only pass through the loaded strings.
		Map read = new PropertyTree(props).load("layout");
		assertEquals(values, read);
		name.resetValue();
		snap.resetValue();
		name.setStringValue((String) read.get("name"));
		snap.setStringValue((String) ((Map) read.get("grid")).get("snap"));
		assertEquals("graph", name.getValue());
		assertEquals(Boolean.TRUE, snap.getValue());
	}

	@Test
	void valuesThatAreNoTextRemoveTheirKey() {
		Properties props = new Properties();
		props.setProperty("p.a", "1");
		props.setProperty("p.b", "2");
		Map<String, Object> values = new HashMap<>();
		// Both the null value and the Integer remove their keys, which leaves the properties
		// empty.
		values.put("a", null);
		values.put("b", Integer.valueOf(3));
		new PropertyTree(props).store("p", values);
		assertTrue(props.isEmpty());
	}
}
