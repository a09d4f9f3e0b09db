/*
 * Serves as both a list and a table cell renderer by delegating to a replaceable renderer of each
 * kind, which defaults to the Swing default renderer. A value identical to Flags.NULL_VALUE is
 * always drawn by the default renderer as null, bypassing any custom renderer. setCondition
 * forwards the ItemEditor to whichever of the four renderers implement ConditionHolder.
 */
package app.binding;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * TableCellRenderer + ListCellRenderer
 * 
 */
final class CompositeCellRenderer implements ListCellRenderer, TableCellRenderer, ConditionHolder
{
	private ListCellRenderer listRenderer;
	private TableCellRenderer tableRenderer;
	private final ListCellRenderer defaultListRenderer;
	private final TableCellRenderer defaultTableRenderer;

	private ItemEditor context;

public CompositeCellRenderer()
{
	defaultTableRenderer=new DefaultTableCellRenderer();
	defaultListRenderer=new DefaultListCellRenderer();
	
	listRenderer=defaultListRenderer;
	tableRenderer=defaultTableRenderer;
}

public ListCellRenderer getListRenderer()
{
	return(listRenderer);
}

public void setListRenderer(ListCellRenderer r)
{
	// Null restores the default, so the list delegate is never null.
	if(r==null)
	{
		r=defaultListRenderer;
	} 
	listRenderer=r;
}

public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
{
	// Identity comparison: only the sentinel instance itself, not an equal object, is drawn as
	// null.
	if(value==Flags.NULL_VALUE)
	{
		return(defaultListRenderer.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus));
	}
	else
	{
		return(listRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus));
	}
}

public TableCellRenderer getTableRenderer()
{
	return(tableRenderer);
}

public void setTableRenderer(TableCellRenderer tableRenderer)
{
	// Unlike setListRenderer, no default is substituted here when null is passed.
	this.tableRenderer=tableRenderer;
}

public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
{
	if(value==Flags.NULL_VALUE)
	{
		return(defaultTableRenderer.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column));
	}
	else
	{
		return(tableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column));
	}
}

public void setCondition(ItemEditor itemContext)
{
	this.context=itemContext;
	
	if(this.defaultTableRenderer instanceof ConditionHolder)
	{
		((ConditionHolder)this.defaultTableRenderer).setCondition(itemContext);
	}
	if(this.tableRenderer instanceof ConditionHolder)
	{
		((ConditionHolder)this.tableRenderer).setCondition(itemContext);
	}
	
	if(this.defaultListRenderer instanceof ConditionHolder)
	{
		((ConditionHolder)this.defaultListRenderer).setCondition(itemContext);
	}
	if(this.listRenderer instanceof ConditionHolder)
	{
		((ConditionHolder)this.listRenderer).setCondition(itemContext);
	}
}

public ItemEditor getCondition()
{
	return this.context;
}

}
