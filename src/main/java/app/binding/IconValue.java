package app.binding;

import java.net.URL;

import javax.swing.Icon;

/**
 * An icon together with the URL it was read from; either may be null.
 */
public class IconValue {
	private final Icon icon;
	private final URL url;

	public IconValue(Icon icon, URL url) {
		this.icon = icon;
		this.url = url;
	}

	public Icon getIcon() {
		return icon;
	}

	public URL getUrl() {
		return url;
	}

	/**
	 * Whether there is no icon to show, as when the URL could not be read.
	 */
	public boolean isEmpty() {
		// Only the icon decides: a value with a URL but no icon is still empty.
		return icon == null;
	}
}
