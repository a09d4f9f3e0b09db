/*
 * Draws images in list and table cells by acting as its own Icon: each renderer method resolves
 * the value to an Image, computes a scaled size, and installs this object as the cell's icon. The
 * image and size fields are shared state, so paintIcon draws whatever the most recent renderer
 * call computed. Values may be a BindableItem, an Image or a URL read through ImageIO; anything
 * else yields no image.
 */
package app.binding;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ImageOptionRenderer implements Icon, ListCellRenderer, TableCellRenderer {
   
    
	public ImageOptionRenderer(MessageBundle bundle, int width, int height) {	
		super();
        this.bundle = bundle;
        // Takes the no-image text from the given bundle, or from the default bundle when none is
        // given.
        if (bundle==null) {
			noImageText = BindingHost.defaultBundle().getString("IMAGE_OPTION_ITEM.NO_IMAGE");
			} else {
			noImageText = bundle.getString("IMAGE_OPTION_ITEM.NO_IMAGE");
		}
		this.targetWidth = width;			
		this.targetHeight = height;			
		
	}
	/**
	 * Renders the value as an icon scaled to fit the target width and height.
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
        // The base renderer is called with empty text to apply selection and focus styling before
        // the icon is set.
        listRenderer.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus); 
        if (value==null) {
	        listRenderer.setIcon(null);
	        listRenderer.setText(" ");
	        image = null;			
        } else {
			image = null;
			if (value instanceof BindableItem) {
				image = ((BindableItem)value).getImage();
				} else if (value instanceof Image) {
				image = (Image)value;
				} else if (value instanceof URL) {	
				try {
					image = ImageIO.read((URL)value);
					} catch (IOException e) {
					image = null;
				}
			}
			if (image!=null) {
				iconWidth = image.getWidth(listRenderer);
				iconHeight = image.getHeight(listRenderer);
				// Only the longer side is fitted: a 200 by 100 image with targetWidth 50 gives
				// coef 4, so the icon is 50 by 25; a 100 by 200 image with targetHeight 50 gives
				// 25 by 50.
				if (iconWidth > iconHeight) {
					double coef = iconWidth /(double)targetWidth;
					iconWidth = targetWidth;
					iconHeight = (int)((iconHeight)/coef);				
					} else {				
					double coef = iconHeight / (double)targetHeight;
					iconWidth = (int)((iconWidth)/coef);
					iconHeight = targetHeight;				
				}
				listRenderer.setIcon(this);
				} else {				
				listRenderer.setIcon(null);
				listRenderer.setText("");							  	
			}
        }
        return listRenderer;
	}
	
	/**
	 * When the component is shorter than the icon, the image shrinks by the ratio and moves down
	 * by half the saved height; a 48-high icon in a 24-high component is drawn 24 high at y + 12.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
        if (image != null) {
            if (c.getHeight()<iconHeight) {
                float scale = c.getHeight()/ (float)iconHeight;
                g.drawImage(image, x, (int)(y+0.5f*iconHeight*(1f-scale)), (int)(iconWidth*scale), (int)(iconHeight*scale), c);
                return;
			}
            g.drawImage(image, x, y, iconWidth, iconHeight, c);
        } 
	}
	
	public int getIconWidth() {
		return iconWidth;
	}
	
	public int getIconHeight() {
		return iconHeight;
	}
	/**
	 * Renders the value as an icon scaled to at most 48 pixels, with the image location as tooltip.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row,
			int column) {
			
				// Null values and empty bindable items show the no-image text with no icon and no
				// tooltip.
				if (value==null) {    
            this.tableRenderer.setIcon(null);
            JComponent result = (JComponent)tableRenderer.getTableCellRendererComponent(table, noImageText, isSelected, hasFocus, row, column);
            result.setToolTipText(null);
            return result;
        }
        image = null;
		String text = value.toString();			
		if (value instanceof BindableItem) {
			BindableItem bindable = (BindableItem)value;
			if (bindable.isEmpty()) {
				this.tableRenderer.setIcon(null);
				JComponent result = (JComponent)tableRenderer.getTableCellRendererComponent(table, noImageText, isSelected, hasFocus, row, column);
				result.setToolTipText(null);
				return result;
				} else {
				image = bindable.getImage();
				// For a bindable item the tooltip is its URL, or none when it has no URL; for
				// other values it stays value.toString().
				URL imageURL = bindable.getURL();
				if (imageURL!=null) {
                    text = imageURL.toString();
				} else {
					text = null;
				}
				}
				} else if (value instanceof Image) {
				image = (Image)value;
				} else if (value instanceof URL) {	
				try {
					image = ImageIO.read((URL)value);
					} catch (IOException e) {
					image = null;
				}
			}
			JComponent result = (JComponent)tableRenderer.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
			if (image!=null) {
				iconWidth = image.getWidth(listRenderer);
				iconHeight = image.getHeight(listRenderer);
				if (iconWidth > iconHeight) {
					// Tables use a fixed 48-pixel box instead of the target size.
					double coef = iconWidth /48d;
					iconWidth = 48;
					iconHeight = (int)((iconHeight)/coef);				
					} else {				
					double coef = iconHeight /48d;
					iconWidth = (int)((iconWidth)/coef);
					iconHeight = 48;
				}
				tableRenderer.setIcon(this);
				tableRenderer.setText("");			
				} else {				
				tableRenderer.setIcon(null);
			}
			result.setToolTipText(text);
			return result;
	}
	private Image image;
	private int iconWidth;
	private int iconHeight;
	int targetWidth;
	int targetHeight;
	private DefaultListCellRenderer listRenderer = new DefaultListCellRenderer();
	private DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();
	private MessageBundle bundle;
	private String noImageText;
}
