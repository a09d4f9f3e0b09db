package app.binding;

import java.awt.Component;
import java.math.BigInteger;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Integer editor for table cells.
 */
class NumberCellEditor2
extends DefaultCellEditor
implements ConditionHolder {
    /**
     * Value handed back to the table; set when editing starts and replaced only by a successful
     * parse.
     */
    private Number numberValue;
    private ItemEditor editor;
    private BoundedIntegerConverter range;

    /**
     * Constructs a default cell editor with numerical data filtering.
     */
    public NumberCellEditor2() {
        // The field's document is then replaced by SignedNumberDocument, so typed input goes through its
        // filtering.
        super(ComponentFactory.createTextField());
        ((JTextField)this.getComponent()).setDocument(new SignedNumberDocument());
        this.numberValue = null;
        this.editor = null;
    }

    public ItemEditor getCondition() {
        return this.editor;
    }

    /**
     * Sets the condition associated with the editor holder.
     */
    public void setCondition(ItemEditor condition) {
        // condition must not be null. Bounds come from the item's MIN and MAX entries only when
        // they hold Integer values; otherwise, or when Flags.active is set, the converter's int
        // limits apply.
        boolean debug = Flags.active;
        this.editor = condition;
        Flags item = condition.getItem();
        Object min = item.get(IntOptionItem.MIN_VALUE_KEY);
        Object max = item.get(IntOptionItem.MAX_VALUE_KEY);
        BigInteger imin = (min instanceof Integer)
                ? new BigInteger(min.toString())
                : BoundedIntegerConverter.intMin;
        if (debug) {
            imin = BoundedIntegerConverter.intMin;
        }
        BigInteger imax = (max instanceof Integer)
                ? new BigInteger(max.toString())
                : BoundedIntegerConverter.intMax;
        if (debug) {
            imax = BoundedIntegerConverter.intMax;
        }
        // stopCellEditing parses with this range, so setCondition must run before editing stops.
        this.range = new BoundedIntegerConverter(imin, imax);
    }

    /**
     * Returns current numeric value.
     */
    public Object getCellEditorValue() {
        return this.numberValue;
    }

    /**
     * Returns cell editor component, to configure for user.
     *
     * @param table table instance
     * @param value initial value
     * @param isSelected <code>true</code> if selected
     * @param row row to edit
     * @param column column to edit
     * @return editor component
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // value must be a Number or null, or this cast throws ClassCastException.
        this.numberValue = (Number)value;
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    /**
     * Stops editing the cell, and retains value entered by user.
     *
     * @return <code>true</code> if the editing should stop
     */
    public boolean stopCellEditing() {
        // Null, empty and unparseable text all keep the previous numberValue and still stop
        // editing; only a successful parse replaces it.
        block4 : {
            String cellValue = (String)super.getCellEditorValue();
            try {
                try {
                    if (cellValue == null || cellValue.length() == 0) break block4;
                    this.numberValue = this.range.parseInteger(cellValue);
                }
                catch (NumberFormatException ex) {}
                break block4;
            }
            catch (NumberFormatException ex) {
                throw ex;
            }
        }
        return super.stopCellEditing();
    }
}
