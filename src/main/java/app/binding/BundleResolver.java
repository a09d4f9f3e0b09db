package app.binding;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A LookupService implementation that resolve keys against a java.util.ResourceBundle.
 * The strategy for key found is perform a linear loockup from the most recently added
 * bundle to the first one. This can be used to define a chained instance.
 */
public class BundleResolver extends LookupService {

	private List bundles;

	/**
	 * If no entry is found in any resource bundle use the BindingHost lookupService.
	 */
	private boolean fallbackEnabled = false;

	/**
	 * Constructor for BundleResolver.
	 */
	public BundleResolver() {
		super();
		bundles = new ArrayList();
	}

	/**
	 * @param name the base name of the bundle to load
	 */
	public void loadBundle(String name) throws MissingResourceException {
		addBundle(ResourceBundle.getBundle(name));
	}

	/**
	 * @param bundle the bundle to add; null is ignored.
	 */
	public void addBundle(ResourceBundle bundle) {
		if (bundle != null)
			bundles.add(bundle);
	}

	/**
	 * Note that instances of this class are chainable.
	 */
	public String lookup(String key) {
		String val;
		// Searching from last to first means bundles added later override earlier ones for the
		// same key.
		for (int i = bundles.size() - 1; i >= 0; i--) {
			try {
				val = ((ResourceBundle) bundles.get(i)).getString(key);
				// The first bundle that holds the key wins.
				return val;
			} catch (MissingResourceException e) {
				// Try the next bundle
			}
		}
		// Delegate to the default resolver
		return fallbackEnabled ? BindingHost.getLookupService().lookup(key)
				: key;
	}

	/** Returns the fallbackEnabled. */
    boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    /**
     * Define whatever to delegate to the default resolver if no match is found in any of the
     * added bundles.
     * @param b Whether to set the fallback behavior.
     */
    void setFallbackEnabled(boolean b) {
        fallbackEnabled = b;
    }

}
