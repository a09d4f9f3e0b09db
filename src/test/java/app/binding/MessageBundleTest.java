/*
 * Tests text lookup. It covers the default bundle, which is also the host's lookup service, and a
 * properties resolver that answers unknown keys with the key itself and builds buttons from keys.
 * It also covers a bundle resolver in which an added bundle overrides the loaded one and misses
 * fall back to the key or to the default texts.
 */
package app.binding;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ListResourceBundle;
import java.util.Properties;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class MessageBundleTest {
	@Test
	void textsFromBundleAndPropertiesAndAButtonFromAKey() {
		MessageBundle defaults = BindingHost.defaultBundle();
		assertEquals("No image", defaults.getString("IMAGE_OPTION_ITEM.NO_IMAGE"));
		assertSame(defaults, BindingHost.getLookupService());

		Properties texts = new Properties();
		texts.setProperty("APPLY_ACTION.NAME", "Anwenden");
		PropertiesResolver resolver = new PropertiesResolver(texts);
		assertEquals("Anwenden", resolver.getString("APPLY_ACTION.NAME"));
		// A key without text comes back unchanged.
		assertEquals("missing.key", resolver.lookup("missing.key"));

		// The button takes the key's text as its label and the key as its action command.
		JButton apply = resolver.createButton("APPLY_ACTION.NAME");
		assertEquals("Anwenden", apply.getText());
		assertEquals("APPLY_ACTION.NAME", apply.getActionCommand());
		// The properties hold no text for OK_ACTION, yet the button still gets a label and a
		// mnemonic.
		JButton ok = resolver.createButton("OK_ACTION");
		assertEquals("Ok", ok.getText(), "a key without text gets the built-in label");
		assertEquals('O', ok.getMnemonic());
	}

	@Test
	void laterBundlesOverrideAndMissesFallBack() {
		BundleResolver resolver = new BundleResolver();
		resolver.loadBundle(BindingHost.DEFAULT_BUNDLE);
		// The added bundle wins for BROWSE, while NO_IMAGE still comes from the loaded default
		// bundle.
		resolver.addBundle(new ListResourceBundle() {
			protected Object[][] getContents() {
				return new Object[][] {{"IMAGE_OPTION_ITEM.BROWSE", "Durchsuchen"}, {"only.here", "x"}};
			}
		});
		assertEquals("Durchsuchen", resolver.getString("IMAGE_OPTION_ITEM.BROWSE"));
		assertEquals("No image", resolver.getString("IMAGE_OPTION_ITEM.NO_IMAGE"));
		// A key found in no bundle is returned as it is.
		assertEquals("nowhere", resolver.getString("nowhere"));

		BundleResolver empty = new BundleResolver();
		// A resolver with no bundles loaded, which answers only through the fallback.
		empty.setFallbackEnabled(true);
		assertEquals("Cancel", empty.getString("CANCEL_ACTION.NAME"), "falls back to the default texts");
	}
}
