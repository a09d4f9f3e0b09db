package app.binding;

import java.awt.Image;
import java.net.URL;
import java.util.Collection;

/**
 * An interface implemented by components which can display an image.
 */
public interface ImageSource {

  /**
   * Gets all possible images.
   */
  Collection getImages();

  /**
   * Sets the current displayed image.
   */
  void setImage(final Image im);

  /**
   * Sets a URL containing the image to display.
   */
  void setImageUrl(final URL imageURL);

  /** Set Source Image*/
  void setImageSource(BindableItem image);
}
