package app.diagram.layout;

import app.anchor.Anchor;
import app.anchor.Anchors;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * {@link Overlay} that paints a {@link BufferedImage} at a position
 * derived from another overlay&rsquo;s anchor.
 *
 * <p>The image is drawn centered on the anchor of the inner overlay; the
 * background is painted by the inner overlay.</p>
 */
class ImageOverlay implements Drawable {

	/** Inner overlay whose anchor positions the bitmap. */
	private final Drawable inner;

	/** Image to draw; captured at construction time. */
	private final BufferedImage image;

	/** Destination rectangle (location and size) for {@code drawImage(...)}. */
	private final Rectangle bounds;

	/** Half-size offset used by {@link #getBounds()}. */
	private final Anchor center;

	/** Anchor of the inner overlay. */
	private Anchor origin;

	/**
	 * Creates an image overlay.
	 *
	 * @param inner the inner overlay whose anchor positions the bitmap
	 * @param image the image to draw; captured at construction time
	 * @param bounds destination rectangle; its width/height source the center
	 */
	ImageOverlay(Drawable inner, BufferedImage image, Rectangle bounds) {
		this.inner = inner;
		this.image = image;
		// A copy is taken so later changes to the caller's rectangle do not move the overlay.
		this.bounds = new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height);
		// The half-size offset is fixed at construction from the original width and height.
		this.center = Anchors.center((bounds.getWidth() * 0.5), (bounds.getHeight() * 0.5));
		this.origin = new ComponentAnchor(inner);
	}

	/** Returns the configured bounds width. */
	int width() { return bounds.width; }

	/** Returns the configured bounds height. */
	int height() { return bounds.height; }

	public void paint(Graphics2D g2d) {
		// Called for its side effect: it moves the bounds to the inner anchor before drawing.
		getBounds();
		// The image is drawn at its own size; the bounds width and height do not scale it.
		g2d.drawImage(image, bounds.x, bounds.y, null);
	}

	public void paintBackground(Graphics2D g2d) {
		inner.paintBackground(g2d);
	}

	public Rectangle getBounds() {
		// Example: anchor 100,80 with a 40x20 rectangle gives top-left 80,70.
		bounds.x = (int)(origin.x() - center.x());
		bounds.y = (int)(origin.y() - center.y());
		return bounds;
	}

	/** Returns the image of the given overlay. */
	static BufferedImage image(ImageOverlay overlay) {
		return overlay.image;
	}
}
