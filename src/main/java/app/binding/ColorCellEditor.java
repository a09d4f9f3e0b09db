/*
 * Edits color cells of a Swing table through an icon text field wrapped in an item editor, which
 * is configured through an options map built in the constructor. Each edit records the table
 * (weakly), row and column, loads the cell value and returns the item editor's component. The
 * cancelled flag makes stopCellEditing refuse to stop. The trigger's action listener gets this
 * editor, and static accessors expose its state to other classes in the package.
 */
package app.binding;

import java.awt.Color;
import java.awt.Component;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

class ColorCellEditor
	extends AbstractCellEditor
	implements TableCellEditor
{
	private final AbstractItemEditor itemEditor;

	/**
	 * A weak reference, so the editor never keeps the last edited table reachable; it starts
	 * empty, so refocusTable does nothing before the first edit.
	 */
	private WeakReference tableRef = new WeakReference(null);
	private int row;
	private int column;
	/**
	 * While true, stopCellEditing returns false and listeners are not told that editing stopped;
	 * it is set only through setCancelled or cancelCellEditing.
	 */
	private boolean cancelled;

	ColorCellEditor(ColorOptionItem option, MessageBundle messages)
	{
		super();

		ColorModel model = new ColorModel();
		Map options = new HashMap();
		// One ColorModel instance serves both as the converter entry here and as the model of the
		// trigger field.
		options.put(StringOptionItem.QUALIFIED_CONVERTER_KEY, model);

		Object useIcon = option.getProperty("ColorOptionItem.ATTRIBUTE_USE_ICON_AS_TRIGGER");

		// Boolean.TRUE.equals treats a missing or non-Boolean property as false.
		if (Boolean.TRUE.equals(useIcon))
		{
			options.put("JTextFieldColorEditor.useIconAsTrigger", Boolean.TRUE);
		}

		IconTextField trigger = new IconTextField(model, false);
		ComponentFactory.decorate(trigger);
		trigger.addActionListener(new ColorEditorAction(this));
		options.put("JTextFieldColorEditor.buttonIsFocusable", Boolean.FALSE);
		options.put("JTextFieldColorEditor.showIcon", Boolean.TRUE);
		itemEditor = new TablePopupMenuListener(this, option, messages, options, trigger);
	}

	public Object getCellEditorValue()
	{
		return itemEditor.getValue();
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		tableRef = new WeakReference(table);
		this.row = row;
		this.column = column;
		itemEditor.setValue(value);

		// Text is selected only when the item carries a true selectTextOnFocusGained property and
		// the field is editable; the cast requires the item editor's component to be a JTextField.
		if (shouldSelectTextOnFocus())
		{
			JTextField text = (JTextField)itemEditor.component;

			if (text.isEditable())
				text.selectAll();
		}
		table.repaint(table.getCellRect(row, column, false));
		return itemEditor.getEditorComponent();
	}

	private boolean shouldSelectTextOnFocus()
	{
		app.binding.Flags option = itemEditor.getItem();
		return (option != null) && Boolean.TRUE.equals(option.getProperty("ItemEditor.selectTextOnFocusGained"));
	}

	public boolean stopCellEditing()
	{
		if (cancelled)
			return false;

		return super.stopCellEditing();
	}

	public void cancelCellEditing()
	{
		cancelled = false;
		super.cancelCellEditing();
	}

	void refocusTable()
	{
		// gives the focus back to the table if it lost it
		JTable table = (JTable)tableRef.get();

		if (table != null && !table.hasFocus())
			table.requestFocus();
	}

	static String colorText(Color color, Flags option)
	{
		return ColorModel.format(color, ColorOptionItem.labelOf(option), ColorOptionItem.tooltipOf(option));
	}

	static void stopEditing(ColorCellEditor editor)
	{
		editor.fireEditingStopped();
	}

	/**
	 * Returns the value just assigned.
	 */
	static boolean setCancelled(ColorCellEditor editor, boolean cancelled)
	{
		return editor.cancelled = cancelled;
	}

	static WeakReference tableRefOf(ColorCellEditor editor)
	{
		return editor.tableRef;
	}

	static int rowOf(ColorCellEditor editor)
	{
		return editor.row;
	}

	static int columnOf(ColorCellEditor editor)
	{
		return editor.column;
	}
}
