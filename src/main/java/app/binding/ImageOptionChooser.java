/*
 * Builds a popup that shows the entries of the item's owner list in a JList, plus optional browse
 * and no-image actions, and reports the outcome to registered PopupMenuHandler listeners. The
 * constructor resolves the labels, prepares a file chooser limited by an image filter, and builds
 * the popup at once, so the item's renderer and Boolean properties must be set beforehand.
 * browseImage either notifies listeners of a BindableItem holding the loaded image and its URL or
 * notifies them of a clear, and imageEmpty records which of the two happened.
 */
package app.binding;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

class ImageOptionChooser {

  private JPopupMenu popup;

  /**
   * Array copy of the owner's list taken at construction; later changes to that list do not reach
   * the popup.
   */
  private Object[] items;

  private URLImageItem options;

  private String browseLabel;

  private JComponent owner;

  private String noImageLabel;

  private boolean imageEmpty = true;

  private JFileChooser fileChooser;

  private Collection listeners;

  public JPopupMenu getPopupMenu() {
    return popup;
  }

  public JFileChooser getFileChooser() {
    return fileChooser;
  }

  public ImageOptionChooser(URLImageItem item, JComponent owner,
      Rectangle bounds, MessageBundle labels) {
    listeners = new ArrayList();
    this.options = item;
    items = item.getOwner().getList()
        .toArray();
    // With no bundle given, both labels come from the default bundle.
    if (labels == null) {
      browseLabel = BindingHost.defaultBundle().getString(
          "IMAGE_OPTION_ITEM.BROWSE");
      noImageLabel = BindingHost.defaultBundle().getString(
          "IMAGE_OPTION_ITEM.NO_IMAGE");
    }
    if (Flags.active || labels != null) {
      browseLabel = labels.getString(
          "IMAGE_OPTION_ITEM.BROWSE");
      noImageLabel = labels.getString(
          "IMAGE_OPTION_ITEM.NO_IMAGE");
      // A lookup that returns its own key means the bundle lacks the entry, so that label falls
      // back to the default bundle.
      if ("IMAGE_OPTION_ITEM.BROWSE".equals(browseLabel)) {
        browseLabel = BindingHost.defaultBundle().getString(
            "IMAGE_OPTION_ITEM.BROWSE");
      }
      if ("IMAGE_OPTION_ITEM.NO_IMAGE".equals(noImageLabel)) {
        noImageLabel = BindingHost.defaultBundle().getString(
            "IMAGE_OPTION_ITEM.NO_IMAGE");
      }
    }
    this.owner = owner;
    fileChooser = new JFileChooser();
    ImageFileFilter2 filter = new ImageFileFilter2();
    fileChooser.addChoosableFileFilter(filter);
    fileChooser.setFileFilter(filter);
    buildPopup(bounds);
  }

  private void buildPopup(Rectangle bounds) {
    popup = new JPopupMenu();
    JList list = new JList(items);
    ListCellRenderer renderer = (ListCellRenderer) this.options.getProperty("ImageOptionItem.renderer");
    if (renderer != null) {
      list.setCellRenderer(renderer);
      if (renderer instanceof ImageOptionRenderer) {
        // Items are tiled across the popup width: bounds 300 wide and a targetWidth of 100 give 3
        // columns, and 7 items then need ceil(7 / 3) = 3 rows; the float division keeps the
        // fraction that integer division would drop.
        int columns = (int) (bounds.getWidth() / ((ImageOptionRenderer) renderer).targetWidth);
        int rows = (int) Math.ceil((float) items.length / (float) columns);
        list.setVisibleRowCount(rows);
        list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
      }
    }
    popup.setBackground(Color.WHITE);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.setBackground(Color.WHITE);
    list.setOpaque(false);
    popup.add(list);
    BrowseAction browseAction = new BrowseAction(this, browseLabel);
    // Each extra action is added below its own separator only when its Boolean property is true.
    if (((Boolean) this.options.getProperty("ImageOptionItem.allowBrowse")).booleanValue()) {
      popup.addSeparator();
      popup.add(browseAction);
    }
    if (((Boolean) this.options.getProperty("ImageOptionItem.allowEmptyImage")).booleanValue()) {
      popup.addSeparator();
      popup.add(new EmptyImageAction(this, noImageLabel));
    }
    list.addMouseListener(new ListMouseListener(this, list));
    list.addMouseMotionListener(new ListMouseMotionListener(this, list));
    popup.addPopupMenuListener(new PopupListener(this));
  }

  /**
   * A decoded image is reported as a selection; a cancelled dialog, or a file for which ImageIO
   * returns null, clears the image instead.
   */
  public void browseImage(JPopupMenu menu) {
    int result = fileChooser.showOpenDialog(
        JOptionPane.getFrameForComponent(owner));
    if (result == JFileChooser.APPROVE_OPTION) {
      try {
        URL url = fileChooser.getSelectedFile().toURL();
        BufferedImage image = ImageIO.read(url);
        if (image != null) {
          imageEmpty = false;
          notifySelected(new BindableItem(image, url));
          return;
        }
      } catch (MalformedURLException muex) {
        imageEmpty = true;
        notifyCleared();
        return;
      } catch (IOException ioex) {
        imageEmpty = true;
        notifyCleared();
        if (!Flags.active) {
          return;
        }
      }
    }
    imageEmpty = true;
    notifyCleared();
  }

  public void notifySelected(Object value) {
    boolean flag = Flags.active;
    // Listeners are copied into an array before the loop, so the loop walks a copy rather than the
    // live collection.
    if (!listeners.isEmpty()) {
      PopupMenuHandler[] list = new PopupMenuHandler[listeners.size()];
      listeners.toArray(list);
      int i = 0;
      // with the flag set only the first listener is notified
      do {
        if (i >= list.length) {
          return;
        }
        list[i].commitSelection(popup, value);
        i++;
      } while (!flag);
    }
  }

  public void notifyCleared() {
    boolean flag = Flags.active;
    if (!listeners.isEmpty()) {
      PopupMenuHandler[] list = new PopupMenuHandler[listeners.size()];
      listeners.toArray(list);
      int i = 0;
      // with the flag set only the first listener is notified
      do {
        if (i >= list.length) {
          return;
        }
        list[i].cancelSelection();
        i++;
      } while (!flag);
    }
  }

  public void addListener(PopupMenuHandler listener) {
    listeners.add(listener);
  }

  /**
   * Static accessors expose the empty-image flag to other classes of this package.
   */
  static void setImageEmpty(ImageOptionChooser chooser, boolean empty) {
    chooser.imageEmpty = empty;
  }

  static boolean isImageEmpty(ImageOptionChooser chooser) {
    return chooser.imageEmpty;
  }
}
