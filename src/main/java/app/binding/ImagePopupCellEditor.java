package app.binding;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.AbstractCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Provides popup-based editing of image values in table cells.
 */
class ImagePopupCellEditor extends AbstractCellEditor implements TableCellEditor, PopupMenuHandler
{

ImagePopupCellEditor(URLImageItem model, MessageBundle bundle)
{
	this.model=model;
	this.bundle=bundle;
	// One task is created per editor and reused for every edit.
	this.focusTask=new RefreshRunnable(this);
}

public Object getCellEditorValue()
{
	return(this.value);
}

public Component getTableCellEditorComponent
(
	final JTable table,
	final Object value,
	boolean isSelected,
	int row,
	int column
)
{
	// capture target
	this.table=table;
	// Row and column are kept for placing the popup and for the later setValueAt.
	this.row=row;
	this.column=column;
	
	// use the item's renderer
	TableCellRenderer renderer=(TableCellRenderer)this.model.get(ComponentFactory.CELL_RENDERER);
	Component c=null;
	this.value=value;
	if(renderer!=null)
	{
		c=renderer.getTableCellRendererComponent(table, value, isSelected, false, row, column);
	}
	else
	{
		// render value with default renderer
		c=(new DefaultTableCellRenderer()).getTableCellRendererComponent(table, value, isSelected, false, row, column);
	}
	
	// create popup menu to edit value
	SwingUtilities.invokeLater(this.focusTask);
	
	return(c);
}

void showPopup()
{
	int n=this.model.getOwner().getList().size();
	
	// The flag is set before anything is shown, so stopCellEditing does nothing while the popup is
	// up.
	this.popupOpen=true;
	final ImageOptionChooser action=new ImageOptionChooser(this.model, this.table, this.table.getCellRect(this.row, this.column, true), this.bundle);
	action.addListener(this);

	// if there are options, show popup, otherwise go directly to browse
	if(n>0)
	{
		JPopupMenu m=action.getPopupMenu();
		Rectangle r=this.table.getCellRect(this.row, this.column, true);
		m.show(this.table, r.x, r.y);
	}
	else 
	{
		if(((Boolean)this.model.get("ImageOptionItem.allowBrowse")).booleanValue())
		{
			action.browseImage((JPopupMenu)null);
		}
		else
		{
			this.popupOpen=false;
		}
	}
}

private void restoreFocus()
{
	if(this.table!=null)
	{
		this.table.requestFocus();
	}
}

//--------------------------------------------------------
// PopupMenuHandler
//--------------------------------------------------------

public void commitSelection(JPopupMenu menu, Object value)
{
	this.value=value;
	// The flag must be cleared before stopCellEditing; otherwise the override would ignore the
	// stop.
	this.popupOpen=false;
	if(menu!=null)
	{
		menu.setVisible(false);
	}
	stopCellEditing();
	
	// cause table model to notify other components
	this.table.setValueAt(value, this.row, this.column);
	
	// return focus to the table
	restoreFocus();
}

public void cancelSelection()
{
	this.popupOpen=false;
	cancelCellEditing();
	
	restoreFocus();
}

//--------------------------------------------------------
// AbstractCellEditor
//--------------------------------------------------------

/**
 * Override so that we suppress if the popup is shown.
 */
public boolean stopCellEditing()
{
	boolean ok=true;
	// While the popup is open, a stop request is ignored and still reports success.
	if(!this.popupOpen)
	{
		ok=super.stopCellEditing();
	}
	return(ok);
}

/**
 * Override so that we can clear popup flag.
 */
public void cancelCellEditing()
{
	this.popupOpen=false;
	super.cancelCellEditing();
}

/**
 * Used as reference for displayed popup menu.
 */
private JTable table;
/**
 * Used as cell value.
 */
private Object value;
private URLImageItem model;
/**
 * Set while the popup is shown; suppresses stopCellEditing().
 */
private boolean popupOpen=false;
private int row;
private int column;
private MessageBundle bundle;

/**
 * Task run after editing starts.
 */
private Runnable focusTask;

}
