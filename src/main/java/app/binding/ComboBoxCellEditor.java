/*
 * Table cell editor built on a combo box whose items, renderer and item listener come from a
 * binding's attributes. The constructor fills the items, routes rendering through a
 * CompositeCellRenderer and clears the borders of the box's child components. Each time editing
 * starts, the items are refreshed from the current ItemEditor when that editor is an ArrayHolder.
 * With auto-adopt on, the item's listener and renderer also replace the box's own. setCondition
 * supplies that ItemEditor; until it is called no refresh happens.
 */
package app.binding;

import java.awt.Component;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;

/**
 * Editor for table cells based upon a java.swing.JComboBox.
 */
 class ComboBoxCellEditor extends DefaultCellEditor implements ConditionHolder
{

/**
 * @param context binding supplying the items
 */
public ComboBoxCellEditor(BindingKind context, MessageBundle bundle)
{
	// Delegates with the binding's own items as the initial list.
	this(context, context.getItems(), bundle);
}

/**
 * @param items initial combo box items
 */
protected ComboBoxCellEditor(Flags context, Object[] items, MessageBundle bundle)
{
	super(new JComboBox());
	
	JComboBox cb=(JComboBox)this.getComponent();
	
	ComponentFactory.configure(cb);
	
	// add items
	if(items!=null)
	{
		for(int i=0; i<items.length; i++)
		{
			cb.addItem(items[i]);
		}
	}

	// composite renderer
	this.renderer=new CompositeCellRenderer();
	cb.setRenderer(this.renderer);

	// Clearing the children's borders lets the box fit flush inside the table cell.
	for(int i=0; i<cb.getComponentCount(); i++)
	{
		Component c=cb.getComponent(i);
		if(c instanceof JComponent)
		{
			((JComponent)c).setBorder(BorderFactory.createEmptyBorder());
		}
	}

	// check for renderer
	Object renderer=context.get(BindingKind.RENDERER);
	// An absent or non-renderer attribute falls back to a ValueLabelRenderer.
	if(renderer instanceof ListCellRenderer)
	{
		this.renderer.setListRenderer((ListCellRenderer)renderer);
	}
	else
	{
		this.renderer.setListRenderer((ListCellRenderer)new ValueLabelRenderer(context, bundle));
	}

	Object listener=context.get(BindingKind.ITEM_LISTENER);
	if(listener instanceof ItemListener)
	{
		this.itemListener=(ItemListener)listener;
		cb.addItemListener(itemListener);
	}

}

public ItemEditor getCondition()
{
	return this.context;
}

public void setCondition(ItemEditor itemContext)
{
	this.context=itemContext;
	this.renderer.setCondition(itemContext);
}

public Component getTableCellEditorComponent(JTable table,	Object value, boolean isSelected, int row, int column)
{
	// synchronize model if needed
	refreshItems();

	return(super.getTableCellEditorComponent(table, value, isSelected, row, column));
}

private void refreshItems()
{
	// synchronize model if needed
	if(this.context!=null && this.context instanceof ArrayHolder)
	{
		JComboBox cb=(JComboBox)this.getComponent();
		Object[] a=((ArrayHolder)this.context).getValues();
		// The box is rebuilt only when Values.differs reports a change from the cached array. The
		// constructor does not fill that cache, so the first refresh rebuilds whenever the values
		// differ from null.
		if(Values.differs(this.items, a))
		{
			cb.removeAllItems();

			if(a!=null)
			{
				for(int i=0; i<a.length; i++)
				{
					cb.addItem(a[i]);
				}
			}
			
			// Caching the array lets later edits skip the rebuild while the values stay the same.
			this.items=a;
		}
		
		// With auto-adopt, the item's listener and renderer attributes replace the box's.
		if(this.context.isAutoAdopt())
		{
			Flags f=context.getItem();
			Object r=f.get(BindingKind.ITEM_LISTENER);
			if(r instanceof ItemListener)
			{
				if(Values.differs(itemListener, r))
				{
					cb.removeItemListener(itemListener);
					itemListener=(ItemListener)r;
					cb.addItemListener(itemListener);
				}
			}

			// renderer
			r=f.get(BindingKind.RENDERER);
			if(r instanceof ListCellRenderer)
			{
				// The adopted renderer goes onto the combo box directly, replacing the
				// CompositeCellRenderer there, so its NULL_VALUE handling no longer applies.
				if(Values.differs(((JComboBox)getComponent()).getRenderer(), r))
				{
					((JComboBox)getComponent()).setRenderer((ListCellRenderer)r);
				}
			}
		}
	}
}

/**
 * Current item editor.
 */
private ItemEditor context;

/**
 * Cache for change comparison.
 */
private Object[] items;

/**
 * Renderer.
 */
private final CompositeCellRenderer renderer;
private ItemListener itemListener;

}
