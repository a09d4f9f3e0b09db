package app.binding;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/** A DefaultCellEditor that formats and validate the editing value. Note that
 * the <code>stopCellEditing</code> of this editor ignores the validity of the
 * provided value from the inner component. Use <code>setCondition</code> to set
 * the used Item.
 */
class NumberCellEditor extends DefaultCellEditor implements ConditionHolder {

	/**
	 * This formatter converts from the minimum value up to the maximum value while
	 * user types data in the cell.
	 */
	private BoundedDoubleFormat format;

	/**
	 * Holds the number retrieved from the last stopCellEditing activity value.
	 */
	private Number cellNumber;

	/**
	 * This stays null until setCondition is called, and stopCellEditing depends on format built
	 * there.
	 */
	private ItemEditor item;

	private SignedNumberDocument document;
	
	/** Constructs a <code>NumberCellEditor</code> that edits through the given
	 * document.
	 */
	public NumberCellEditor(SignedNumberDocument document_) {
		super(ComponentFactory.createTextField());
		JTextField jtext = (JTextField) this.editorComponent;
		jtext.setDocument(document_);
		delegate = new DoubleCellEditorDelegate(this,jtext);
		document = document_;
		cellNumber = null;
		item = null;
		format = null;
	}

	public ItemEditor getCondition() {
		return item;
	}

	/**
	 * Sets the format instance to use on evaluation of the typed content while the
	 * user is typing.
	 */
	public void setCondition(ItemEditor item_) {
		item = item_;
		// Bounds that are not Doubles, for example Integers, fall back to the defaults.
		Flags impl = item.getItem();
		Object _minimum = impl.getProperty(NumberItem.MINIMUM);
		Object _maximum = impl.getProperty(NumberItem.MAXIMUM);

		BigDecimal minimum;
		if (_minimum instanceof Double) {
			// Going through toString keeps the short decimal form. For example, 0.1 becomes 0.1
			// rather than the long binary expansion.
			minimum = new BigDecimal(_minimum.toString());
		} else {
			minimum = BoundedDoubleFormat.MIN_DOUBLE;
		}

		BigDecimal maximum;
		if (_maximum instanceof Double) {
			maximum = new BigDecimal(_maximum.toString());
		} else {
			maximum = BoundedDoubleFormat.MAX_DOUBLE;
		}

		Object loc = impl.getProperty(NumberItem.LOCALE);
		// The LOCALE property must hold a Locale or be absent; any other type throws
		// ClassCastException.
		format = new BoundedDoubleFormat((Locale)loc,minimum,maximum);
		document.setFormat(SignedNumberDocument.createFormat((Locale)loc));
	}

	/** Returns the number value currently in the editor.
	 */
	public Object getCellEditorValue() {
		return cellNumber;
	}

	/** Implements the <code>TableCellEditor</code> interface.
	 * Resets the component value with the specified value and returns the
	 * inner text field component.
	 */
	public Component getTableCellEditorComponent(JTable table,
			Object value, boolean isSelected, int row, int column) {
        // The cell value must be a Number or null.
        cellNumber = (Number) (value);
		return super.getTableCellEditorComponent(
				table, value, isSelected, row, column);
	}

	/** Calls <code>fireEditingStopped</code> and returns true.
	 */
	public boolean stopCellEditing() {
		// Empty text keeps the previous number, and so does unparseable text. Editing always stops
		// either way.
		String contents = (String) super.getCellEditorValue();
		boolean invalid = (contents == null || contents.length() == 0);
		if (!invalid) {
			try {
                // Throws NullPointerException if setCondition was never called.
                cellNumber = format.parseValue(contents);
			} catch(NumberFormatException parse) {
				// Ignore this value for now, the number formats are
				// managed throughout the document monitor.
			}
		}

		return super.stopCellEditing();
	}

	/**
     * Returns the custom formatted number.
     * @return the custom formatted number.
     */
    static BoundedDoubleFormat getFormat(NumberCellEditor u) {
        return u.format;
    }

	/**
	 * The delegate base of this editor's text field, where the protected base class is in reach.
	 */
	class Delegate extends EditorDelegate {
	}

}
