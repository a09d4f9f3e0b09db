package app.binding;

import java.awt.Image;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

import app.data.DataStore;

/**
 * A Property that holds an Image or BindableItem.
 */
public class URLImageItem extends ObjectItem {

	private ImageList owner;
	private ImageOptionRenderer renderer;

	/**
	 * Property key of the renderer used to paint the image option.
	 */
	public final static String RENDERER = "ImageOptionItem.renderer";

	/**
	 * Use this property to indicate if the editor should allow browsing for
	 * an image. It is implemented as a Boolean.
	 */
	public static final String ALLOW_BROWSE = "ImageOptionItem.allowBrowse";

	/**
	 * Use this property to indicate if the the ImageOptionEditor should allow
	 * clear the selected Image. It is implemented as a Boolean.
	 */
	public final static String ALLOW_EMPTY_IMAGE = "ImageOptionItem.allowEmptyImage";

	/**
	 * property to indicate that the item should add every image it holds to
	 * its image list. It is implemented as a Boolean.
	 */
	public final static String AUTO_UPDATE_IMAGE_LIST = "ImageOptionItem.autoUpdateImageList";

	public void setOwner(ImageList host) {
		owner = host;
	}

	public String getTypeName() {
		return "URLImage";
	}

	public ImageList getOwner() {
		return owner;
	}

	/**
	 * Entries go into the owner list; a null owner, set through setOwner, fails here.
	 */
	private void storeImage(Image img, URL url) {
		storeImageData(new BindableItem(img, url));
	}

	private void storeImageData(BindableItem bd) {
		owner.addImage(bd);
	}

	/**
	 * Constructs an instance of this class.
	 */
	public URLImageItem(String key, ImageList host, Object bean) {
		super(key, bean);
		// Values are normally wrapped in BindableItem, though setValue passes other objects
		// through unchanged.
		setValueType(BindableItem.class);
		owner = host;
		setProperty(ALLOW_BROWSE, Boolean.TRUE);
		setProperty(ALLOW_EMPTY_IMAGE, Boolean.TRUE);
		setProperty(AUTO_UPDATE_IMAGE_LIST, Boolean.FALSE);
		// Default cell renderer
		renderer = new ImageOptionRenderer(null, 24, 24);
		setProperty(RENDERER, renderer);
		setProperty(ComponentFactory.CELL_RENDERER, renderer);
		setProperty(ComponentFactory.CELL_EDITOR, new ImagePopupCellEditor(this, null));
	}

	/**
	 * Constructs an instance of this class.
	 */
	public URLImageItem(String key, Object bean) {
		super(key, bean);
		setValueType(BindableItem.class);
		// Without a host list, images land in a private list that nothing else reads.
		owner = new Ports(new DataStore());
		setProperty(ALLOW_BROWSE, Boolean.TRUE);
		setProperty(ALLOW_EMPTY_IMAGE, Boolean.TRUE);
		setProperty(AUTO_UPDATE_IMAGE_LIST, Boolean.FALSE);
		// Default cell renderer
		renderer = new ImageOptionRenderer(null, 24, 24);
		setProperty(RENDERER, renderer);
		setProperty(ComponentFactory.CELL_RENDERER, renderer);
		setProperty(ComponentFactory.CELL_EDITOR, new ImagePopupCellEditor(this, null));
	}

	/**
	 * Sets the bean object of this option.
	 * 
	 * @param value
	 */
	public void setValue(Object value) {
		// Image and URL inputs are wrapped in BindableItem; any other value, including null, is
		// stored as given.
		Object bd;
		Image img;
		URL url;

		if (value instanceof Image) {
			// Setup bindable image without a source URL
			bd = new BindableItem((Image) value, null);
		} else if (value instanceof URL) {
			// Setup bindable image
			img = null;
			url = (URL) value;
			try {
				// A failed read keeps img null, so a BindableItem still records the URL without an
				// image.
				img = ImageIO.read(url);
			} catch (IOException e) {
				// An unreadable image is stored as null
			}

			bd = new BindableItem(img, url);
		} else {
			bd = value;
		}

		super.setValue(bd);
		// If autoUpdate
		if (((Boolean) getProperty(AUTO_UPDATE_IMAGE_LIST)).booleanValue()) {
			// Only BindableItem values are added to the list; null or foreign values are skipped.
			if (bd instanceof BindableItem)
				storeImageData((BindableItem) bd);
		}
	}

	/**
	 * Returns the value held by this item.
	 * 
	 * @return the value held by this item.
	 */
	public Object getValue() {
		return super.getValue();
	}

	public Image getImage() {
		Object img = getValue();
		if (img instanceof Image) {
			return (Image) img;
		} else if (img instanceof BindableItem) {
			return ((BindableItem) img).getImage();
		}
		return null;
	}

	/**
	 * Automatically called when the text cell losses the control
	 */
	public void setUrlText(String url) {
		// The two sentinel strings mirror getUrlText, so text shown for an empty or URL-less value
		// round-trips to null.
		if ("<NONE>".equals(url)) {
			setValue(null);
		} else if ("<null/>".equals(url)) {
			setValue(null);
		} else {
			try {
				setValue(new URL(url));
			} catch (MalformedURLException e) {
				// A malformed URL leaves the current value unchanged.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the corresponding UI text.
	 * 
	 * @return ui text
	 */
	public String getUrlText() {
		if (value instanceof BindableItem) {
			BindableItem bd = (BindableItem) value;
			URL url = bd.getURL();
			// Text for a BindableItem without a URL is "<null/>"; setUrlText turns it back into
			// null rather than an empty image.
			return url != null ? url.toString() : "<null/>";
		} else if (value == null) {
			return "<NONE>";
		}
		// Any other held value, such as a raw Image, shows as empty text.
		return "";
	}

	/**
	 * Overrides super. A Property is empty if its backing field is null or is a
	 * BindableItem with a null resource.
	 */
	public boolean isEmpty() {
		return value == null
				|| (((value instanceof BindableItem) && ((BindableItem) value).isEmpty()));
	}
}
