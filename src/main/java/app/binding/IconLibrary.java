package app.binding;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * The icons an icon option offers for choice, each with the URL it was read from.
 */
public class IconLibrary {
	private final List icons = new ArrayList();

	public List getIcons() {
		// The live list, not a copy, so changes to it change the library.
		return icons;
	}

	public void add(IconValue icon) {
		icons.add(icon);
	}

	/**
	 * Reads the icon at the URL into the library, unless the library has it already.
	 *
	 * @throws IOException when the URL holds no readable image
	 */
	public IconValue storeUrl(URL url) throws IOException {
		// A URL already read returns its stored icon, so each URL is read and added once.
		IconValue known = find(url);
		if (known != null)
			return known;
		BufferedImage image = ImageIO.read(url);
		// ImageIO.read returns null when no installed reader knows the format.
		if (image == null)
			throw new IOException("no image at " + url);
		IconValue icon = new IconValue(new ImageIcon(image), url);
		icons.add(icon);
		return icon;
	}

	/**
	 * The library's icon of the URL; an icon that can't be read is empty.
	 */
	public IconValue getIconValue(URL url) {
		try {
			return storeUrl(url);
		} catch (IOException e) {
			// The empty icon is not stored, so a later call reads the URL again.
			return new IconValue(null, url);
		}
	}

	private IconValue find(URL url) {
		for (Iterator i = icons.iterator(); i.hasNext();) {
			IconValue icon = (IconValue) i.next();
			// URLs are compared by their text, as URL.equals may resolve host names; icons without
			// a URL never match.
			if (icon.getUrl() != null && icon.getUrl().toString().equals(url.toString()))
				return icon;
		}
		return null;
	}
}
