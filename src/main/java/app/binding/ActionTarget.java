/*
 * Builds a popup menu that shows an option item's library icons in a single-selection list, with
 * optional browse and clear entries, and reports the user's choice to registered PopupMenuHandler
 * listeners. The constructor takes labels from the given bundle, falling back to the default
 * bundle, and sets up a file chooser with a filter before building the popup. The option's
 * ALLOW_BROWSE and ALLOW_EMPTY_ICON attributes are unboxed directly, so both must be set. Browsing
 * stores the chosen file's URL in the icon library and passes the stored value to
 * notifyValueChanged; a cancel or error calls notifyDismissed instead.
 */
package app.binding;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.PopupMenuListener;
import javax.swing.filechooser.FileFilter;

/**
 * Provides a popup dialog for selecting an image resource.
 */
 class ActionTarget
{

/**
 *
 * @param {OptionItem} option
 * @param {JComponent} owner for values
 * @param {Rectangle} bounds of menu
 * @param {MessageBundle} i18n bundle
 */
public ActionTarget(OptionItem option, JComponent owner, Rectangle bounds, MessageBundle bundle)
{
	this.option=option;
	this.items=option.getIconLibrary().getIcons().toArray();
	
	if(bundle==null)
	{
		this.browseLabel=BindingHost.defaultBundle().getString("IMAGE_OPTION_ITEM.BROWSE");
		this.noImageLabel=BindingHost.defaultBundle().getString("IMAGE_OPTION_ITEM.NO_IMAGE");
	}
	else
	{
		this.browseLabel=bundle.getString("IMAGE_OPTION_ITEM.BROWSE");
		this.noImageLabel=bundle.getString("IMAGE_OPTION_ITEM.NO_IMAGE");
		// A bundle that returns the key string itself is treated as lacking the entry.
		if("IMAGE_OPTION_ITEM.BROWSE".equals(this.browseLabel))
		{
			// fall back to the default bundle
			this.browseLabel=BindingHost.defaultBundle().getString("IMAGE_OPTION_ITEM.BROWSE");
		}
		if("IMAGE_OPTION_ITEM.NO_COLOR".equals(this.noImageLabel))
		{
			// fall back to the default bundle
			this.noImageLabel=BindingHost.defaultBundle().getString("IMAGE_OPTION_ITEM.NO_COLOR");
		}
	}

	this.owner=owner;
	this.fileChooser=new JFileChooser();
	
	// Only a FileFilter instance replaces the default; an absent or other value falls back to
	// ImageFileFilter2.
	Object filterValue=option.get("IconOptionItem.CUSTOM_FILE_FILTER");
	FileFilter filter;
	if(filterValue instanceof FileFilter)
	{
		filter=(FileFilter)filterValue;
	}
	else
	{
		filter=new ImageFileFilter2();
	}
	this.fileChooser.addChoosableFileFilter(filter);
	// Adding the filter lists it in the chooser, and selecting it makes it active when the dialog
	// opens.
	this.fileChooser.setFileFilter(filter);
	
	buildPopup(bounds);
}

private void buildPopup(Rectangle bounds)
{
	// menu
	popupMenu=new JPopupMenu();

	// list
	JList list=new JList(this.items);
	ListCellRenderer renderer=(ListCellRenderer)this.option.get("IconOptionItem.ATTRIBUTE_LISTCELL_RENDERER");
	if(renderer!=null)
	{
		list.setCellRenderer(renderer);
		if(renderer instanceof ImageOptionRenderer2)
		{
			ImageOptionRenderer2 r=(ImageOptionRenderer2)renderer;
			
			// Columns are the menu width divided by the renderer's widest cell, truncated. For
			// example, width 200 and maxWidth 48 give 4 columns, and 10 items then need ceil(10/4)
			// = 3 rows.
			int cols=(int)(bounds.getWidth()/r.maxWidth);
			int rows=(int)Math.ceil((float)this.items.length/cols);
			
			list.setVisibleRowCount(rows);
			// HORIZONTAL_WRAP fills each row left to right, so the row count set above fixes the
			// grid height.
			list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		}
	}
	this.popupMenu.setBackground(Color.WHITE);
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	list.setBackground(Color.WHITE);
	// A non-opaque list lets the popup's white background show through.
	list.setOpaque(false);
	this.popupMenu.add(list);
	
	// browse action
	BoundAction action=new BoundAction(this, this.browseLabel);
	boolean allowBrowse=((Boolean)this.option.get("IconOptionItem.ALLOW_BROWSE")).booleanValue();
	if(allowBrowse)
	{
		this.popupMenu.addSeparator();
		this.popupMenu.add(action);
	}

	// empty action
	boolean allowEmptyIcon=((Boolean)this.option.get("IconOptionItem.ALLOW_EMPTY_ICON")).booleanValue();
	if(allowEmptyIcon)
	{
		Object emptyValue=this.option.get("IconOptionItem.EMPTY_ICON_VALUE");
		this.popupMenu.addSeparator();
		this.popupMenu.add(new ClearValueAction(this, this.noImageLabel, emptyValue));
	}
	
	// listeners
	MouseListener l1=new PopupMouseListener(this, list);
	list.addMouseListener(l1);
	MouseMotionListener l2=new ListHoverSelector(this, list);
	list.addMouseMotionListener(l2);

	PopupMenuListener l3=new PopupMenuCloser(this);
	this.popupMenu.addPopupMenuListener(l3);
}

/**
 * Popup file chooser dialog to user to select an image file.
 */
public void showBrowseDialog(JPopupMenu menu)
{
	// use file dialog to pick file
	int result=this.fileChooser.showOpenDialog(JOptionPane.getFrameForComponent(this.owner));
	// Any result other than approval counts as a failed browse and dismisses the selection.
	if(result==JFileChooser.APPROVE_OPTION)
	{
		try
		{
			final java.io.File imageFile=this.fileChooser.getSelectedFile();
			final URL url=imageFile.toURL();
			// The flag is cleared before storing; if storeUrl throws, the catch sets it back to
			// true.
			this.browseFailed=false;
			final Object iconValue=this.option.getIconLibrary().storeUrl(url);
			notifyValueChanged(iconValue);
		}
		catch(MalformedURLException ex1)
		{
			this.browseFailed=true;
			notifyDismissed();
		}
		catch(IOException ex2)
		{
			this.browseFailed=true;
			notifyDismissed();
		}
	}
	else
	{
		this.browseFailed=true;
		notifyDismissed();
	}
}

public void notifyValueChanged(Object iconValue)
{
	if(!this.listeners.isEmpty())
	{
		// Handlers are copied to an array first, so a handler that changes the list during its
		// callback cannot disturb this loop.
		PopupMenuHandler[] a=new PopupMenuHandler[this.listeners.size()];
		this.listeners.toArray(a);
		for(int i=0; i<a.length; i++)
		{
			// The popup is passed so the handler can hide it.
			a[i].commitSelection(this.popupMenu, iconValue);
		}
	}
}

public void notifyDismissed()
{
	if(!this.listeners.isEmpty())
	{
		PopupMenuHandler[] a=new PopupMenuHandler[this.listeners.size()];
		this.listeners.toArray(a);
		for(int i=0; i<a.length; i++)
		{
			a[i].cancelSelection();
		}
	}
}

public void addListener(PopupMenuHandler l)
{
	this.listeners.add(l);
}

static JPopupMenu popupMenuOf(ActionTarget target)
{
	return target.popupMenu;
}

/**
 * Returns the value it set so callers can use the assignment inside an expression.
 */
static boolean setBrowseFailed(ActionTarget target, boolean failed)
{
	target.browseFailed=failed;
	return failed;
}

static Object[] itemsOf(ActionTarget target)
{
	return target.items;
}

static boolean browseFailedOf(ActionTarget target)
{
	return target.browseFailed;
}

/**
 * Managed popup menu.
 */
private JPopupMenu popupMenu;
private JComponent owner;
/**
 * Items shown in the popup list.
 */
private Object[] items;
private JFileChooser fileChooser;
/**
 * Option item on which we are action target.
 */
private OptionItem option;
private String browseLabel;
private String noImageLabel;
/**
 * Starts true; only a browse that reaches the store step clears it.
 */
private boolean browseFailed=true;
/**
 * Handlers are notified in the order added; a handler added twice is called twice.
 */
private Collection listeners=new ArrayList();

public JPopupMenu getPopupMenu()
{
	return this.popupMenu;
}

public JFileChooser getFileChooser()
{
	return this.fileChooser;
}

}
