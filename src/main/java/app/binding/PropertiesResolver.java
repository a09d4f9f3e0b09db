package app.binding;

import java.util.Properties;

/**
 * A LookupService implementation that resolve keys against a java.util.Properties instance.
 */
public class PropertiesResolver extends LookupService {

	private Properties properties;

	/**
	 * Constructor for PropertiesResolver.
	 */
	public PropertiesResolver(Properties bundle) {
		super();
		properties = bundle;
	}

	/**
	 * Resolves key from the provided Properties.
	 *  @param key a key
	 *  @return the key's value or the key if none.
	 *  */
	public String lookup(String key) {
		// A missing key resolves to the key itself, never to null.
		String val = properties.getProperty(key);
		return val != null ? val : key;
	}

}
