/*
 * Renders image-valued cells in lists and tables by acting as its own Icon. Each render call takes
 * the real icon out of the value, computes a scaled size that fits a bounding box while keeping
 * the aspect ratio, and installs this object as the label's icon. paintIcon then draws the stored
 * icon through a scaling transform. The icon and the scaled size are instance fields overwritten
 * on every render call, which works because Swing paints a renderer component right after
 * configuring it.
 */
package app.binding;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.net.URL;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Provides a large scale renderer for images. Used for rendering both list and
 * table cells.
 */
public class ImageOptionRenderer2
    implements Icon, ListCellRenderer, TableCellRenderer {

  /**
   * Icon currently being rendered: the image is painted from here, while the label holds this
   * object.
   */
  private Icon icon;

  /**
   * Scaled width and height reported through getIconWidth and getIconHeight, not the source icon's
   * size.
   */
  private int iconWidth;

  private int iconHeight;

  /**
   * Ratio of source size to scaled size along the longer side, e.g. 2.0 for a 96-pixel-wide icon
   * in a 48-pixel box.
   */
  double scale;
  
  private DefaultListCellRenderer listRenderer = new DefaultListCellRenderer();
  private DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();
  /**
   * Text shown in table cells for null values and for empty IconValue items, read once from the
   * bundle at construction.
   */
  private String emptyLabel;
  
  int maxWidth = 48;
  int maxHeight = 48;

  public ImageOptionRenderer2(MessageBundle ctx, int maxWidth, int maxHeight) {
    if (ctx == null) {
      ctx = BindingHost.defaultBundle();
    }
    emptyLabel = ctx.getString("IMAGE_OPTION_ITEM.NO_IMAGE");
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
  }

  public Component getListCellRendererComponent(final JList list,
      final Object value,
      final int index,
      final boolean isSelected,
      final boolean cellHasFocus) {

    // The list renderer is called first with empty text so it sets colors and text; the icon is
    // set afterwards because this call replaces the label's icon.
    final Component comp =
        listRenderer.getListCellRendererComponent(list, "", index,
            isSelected, cellHasFocus);
    
    if (value == null) {
      listRenderer.setIcon(null);
      listRenderer.setText(" ");

      icon = null;

    } else {
      icon = null;

      if (value instanceof IconValue) {
         icon = ((IconValue)value).getIcon();
      } else if (value instanceof Icon) {
        icon = ((Icon) value);
        
      } else if (value instanceof URL) {
        throw new IllegalArgumentException("value cannot be of type URL");
      }
        
      if (icon != null) {
        this.iconWidth = icon.getIconWidth();
        this.iconHeight = icon.getIconHeight();
        // Example with a 48x48 box: a 96x64 icon is landscape, so scale = 2.0, width becomes 48
        // and height 64 / 2 = 32. A square or portrait icon is scaled by its height instead.
        if (iconWidth > iconHeight) {
          scale = iconWidth / (double) maxWidth;
          iconWidth = maxWidth;
          iconHeight /= scale;
        } else {
          scale = iconHeight / (double) maxHeight;
          iconWidth /= scale;
          iconHeight = maxHeight;
        }
        listRenderer.setIcon(this);
      } else {
        listRenderer.setIcon(null);
        listRenderer.setText("");
      }
    }
    
    return comp;
  }

  public void paintIcon(final Component c,
      final Graphics g,
      final int x,
      final int y) {
    if (icon != null) {
      final Graphics2D g2 = (Graphics2D) g;
      final AffineTransform origTransform = g2.getTransform();
      final double h = icon.getIconHeight();
      final double w = icon.getIconWidth();
      // f maps source pixels to scaled pixels, the reciprocal of scale. When the component is
      // shorter than the scaled height, f is reduced further by that ratio so the image fits the
      // cell.
      double f = this.iconWidth / w;
      if (c.getHeight() < iconHeight) {
        f *= c.getHeight() / (double) iconHeight;
      }
      g2.translate(x, y);
      g2.scale(f, f);
      // This translation comes after the scale call, so it is measured in scaled coordinates.
      if (c.getHeight() < iconHeight) {
        g2.translate(0, 0.5f * iconHeight * (1.0 - f));
      }
      icon.paintIcon(c, g2, 0, 0);
      // Restoring the transform keeps the scaling from affecting later painting on the same
      // Graphics.
      g2.setTransform(origTransform);
    }
  }

  public int getIconWidth() {
    return iconWidth;
  }

  public int getIconHeight() {
    return iconHeight;
  }

  public Component getTableCellRendererComponent(final JTable table,
                                                 final Object value,
                                                 final boolean isSelected,
                                                 final boolean hasFocus,
                                                 final int row,
                                                 final int column) {
    Component comp;
    if (value != null) {
      icon = null;
      String tooltip = value.toString();
      // IconValue tooltips show the image URL, or no tooltip when there is none; other values show
      // their toString.
      if (value instanceof IconValue) {
        IconValue item = (IconValue) value;
        if (item.isEmpty()) {
          tableRenderer.setIcon(null);
          comp = tableRenderer.getTableCellRendererComponent(table,
              emptyLabel, isSelected, hasFocus, row, column);
          ((JComponent) comp).setToolTipText(null);
          return comp;
        }
        icon = item.getIcon();
        URL imgURL = item.getUrl();
        if (imgURL == null)
          tooltip = null;
        else
          tooltip = imgURL.toString();
      } else if (value instanceof Icon) {
        icon = (Icon) value;
      } else if (value instanceof URL) {
        throw new IllegalArgumentException("value cannot be of type URL");
      }
      comp = tableRenderer.getTableCellRendererComponent(table, "",
          isSelected, hasFocus, row, column);
      if (icon != null) {
        this.iconWidth = icon.getIconWidth();
        this.iconHeight = icon.getIconHeight();
        // Tables always fit the icon into a fixed 48x48 box rather than maxWidth and maxHeight.
        if (iconWidth > iconHeight) {
          double factor = iconWidth / 48.0;
          iconWidth = 48;
          iconHeight /= factor;
        } else {
          double factor = iconHeight / 48.0;
          iconWidth /= factor;
          iconHeight = 48;
        }
        tableRenderer.setIcon(this);
        tableRenderer.setText("");

      } else {
        tableRenderer.setIcon(null);
      }
      ((JComponent) comp).setToolTipText(tooltip);
      return comp;
    } else {
      tableRenderer.setIcon(null);
      comp = tableRenderer.getTableCellRendererComponent(table, emptyLabel,
          isSelected, hasFocus, row, column);
      ((JComponent) comp).setToolTipText(null);
      return comp;
    }
  }

}
