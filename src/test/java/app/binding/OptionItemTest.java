/*
 * Tests option items and their helpers. An int item with a range clamps typed input through its
 * slider editor, a veto takes values back in the editor, and a reset notifies listeners. Other
 * items convert what they are given into their own value form, converters clamp to their range,
 * owner groups track membership through an owners property, and image items load an image from a
 * URL.
 */
package app.binding;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OptionItemTest {
	@Test
	void typedOptionsSetVetoAndReset() {
		// Range 1 to 10 with the default 5.
		IntOptionItem size = new IntOptionItem("size", 5, 1, 10);
		// Records each new value that the item announces.
		List heard = new ArrayList();
		size.addPropertyChangeListener(e -> heard.add(e.getNewValue()));
		SliderEditor editor = (SliderEditor) new ComponentFactory().createItem(size);
		JTextField field = SliderEditor.fieldOf(editor);

		// The text only reaches the item through the action event and the commit. 12 lies above
		// the range, so 10 is stored.
		field.setText("12");
		field.postActionEvent();
		editor.commit();
		assertEquals(10, size.getValue(), "the item's editor holds a value to the item's range");

		// This listener throws on every value change, so each later change fails.
		size.addVetoableChangeListener(Flags.VALUE, e -> {
			throw new PropertyVetoException("locked", e);
		});
		field.setText("7");
		field.postActionEvent();
		editor.commit();
		assertEquals(10, size.getValue());
		assertEquals("10", field.getText(), "a vetoed value is taken back from the editors");
		// Setting a string on the int item throws.
		assertThrows(IllegalArgumentException.class, () -> size.setValue("7"));

		// Reset succeeds even with the vetoing listener in place. The listener heard only 10 and
		// 5, so the vetoed 7 was never announced.
		size.resetValue();
		assertEquals(5, size.getValue());
		assertEquals(List.of(10, 5), heard);
		assertEquals("5", field.getText());
	}

	@Test
	void itemsKeepTheirValueForm() {
		BooleanOptionItem flag = new BooleanOptionItem("flag", false);
		// The text "TRUE" becomes Boolean.TRUE. Null then becomes false.
		flag.setStringValue("TRUE");
		assertEquals(Boolean.TRUE, flag.getValue());
		flag.setValue(null);
		assertEquals("false", flag.getStringValue());

		StringOptionItem text = new StringOptionItem("text", "a");
		// A double is stored as the converter's text for it, and null becomes the empty string.
		text.setValue(Double.valueOf(2.5));
		assertEquals(new TextValueConverter(null).toText(2.5, Double.class), text.getValue());
		text.setValue(null);
		assertEquals("", text.getValue());

		List heard = new ArrayList();
		text.addPropertyChangeListener(StringOptionItem.CONVERTER_KEY, e -> heard.add(e.getNewValue()));
		BoundedIntegerConverter converter = new BoundedIntegerConverter(0, 9);
		text.setConverter(converter);
		// The second call with the same converter fires no change event.
		text.setConverter(converter);
		assertEquals(1, heard.size(), "setting the same converter again is silent");
		assertThrows(IllegalArgumentException.class, () -> new URLItem("u", null).setValue("x"));
	}

	@Test
	void convertersClampToTheirRange() {
		BoundedIntegerConverter ints = new BoundedIntegerConverter(0, 100);
		// Text beyond the int range still clamps, to 100; -3 clamps to 0. Empty text gives null,
		// and non-digits throw.
		assertEquals(100, ints.parseInteger("99999999999"));
		assertEquals(0, ints.parseInteger("-3"));
		assertNull(ints.parseInteger(""));
		assertThrows(NumberFormatException.class, () -> ints.parseInteger("x"));

		// The German locale writes and reads a decimal comma. 12,5 clamps to 10.0, and null parses
		// to null.
		BoundedDoubleFormat doubles = new BoundedDoubleFormat(Locale.GERMANY, 0, 10);
		assertEquals("2,5", doubles.formatValue(2.5));
		assertEquals(10.0, doubles.parseValue("12,5"));
		assertNull(doubles.parseValue(null));
	}

	@Test
	void groupsTrackTheirMembers() {
		ObservablePropertyOwner a = new ObservablePropertyOwner();
		ObservablePropertyOwner b = new ObservablePropertyOwner();
		IntOptionItem item = new IntOptionItem("n", 1);
		a.register(item);
		b.register(item);
		// One item registered in two groups lists both of them in its owners property.
		assertEquals(2, ((java.util.Collection) item.getProperty(Flags.OWNERS_PROPERTY)).size());

		Iterator i = a.iterator();
		assertSame(item, i.next());
		// Removing through a group's iterator unregisters the item from that group only.
		i.remove();
		assertFalse(a.isRegistered(item));
		assertTrue(b.isRegistered(item));
		b.unregister(item);
		assertNull(item.getProperty(Flags.OWNERS_PROPERTY), "the owners attribute goes with its last owner");
		assertFalse(b.iterator().hasNext());
	}

	@Test
	void imageItemsWrapImagesAndTheirUrls(@TempDir Path dir) throws Exception {
		BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		File file = dir.resolve("a.png").toFile();
		ImageIO.write(image, "png", file);
		URLImageItem item = new URLImageItem("icon", null);
		item.setProperty(URLImageItem.AUTO_UPDATE_IMAGE_LIST, Boolean.TRUE);
		// An item without an image shows this text instead of a URL.
		assertEquals("<NONE>", item.getUrlText());

		String url = file.toURI().toURL().toString();
		// A readable URL loads the image, keeps the URL text and adds one entry to the owner's
		// list, because auto-update is on.
		item.setUrlText(url);
		assertNotNull(item.getImage());
		assertEquals(url, item.getUrlText());
		assertEquals(1, item.getOwner().getList().size());
		item.setUrlText(dir.resolve("missing.png").toUri().toURL().toString());
		assertTrue(item.isEmpty(), "an unreadable URL is kept without an image");

		// An image set without a URL shows "<null/>", and setting that text clears the value.
		item.setValue(image);
		assertEquals("<null/>", item.getUrlText());
		item.setUrlText("<null/>");
		assertNull(item.getValue());
	}
}
