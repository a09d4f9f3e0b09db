package app.binding;

import java.awt.Image;
import java.net.URL;

/**
 * An image together with the URL it was read from; either may be null.
 */
public class BindableItem {
	private final Image image;
	private final URL url;

	public BindableItem(Image image, URL url) {
		this.image = image;
		this.url = url;
	}

	public Image getImage() {
		return image;
	}

	public URL getURL() {
		return url;
	}

	/**
	 * Whether there is no image to show, as when the URL could not be read.
	 */
	public boolean isEmpty() {
		// Only the image counts; a URL without an image is still empty.
		return image == null;
	}
}
