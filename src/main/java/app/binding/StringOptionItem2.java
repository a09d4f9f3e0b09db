/*
 * String option item that also records a row count, kept both in a field and as the ROWS_KEY
 * property; the two-argument constructor uses one row.
 */
package app.binding;

public class StringOptionItem2 extends StringOptionItem {
    public StringOptionItem2(String name, String value, int rows) {
        super(name, value);

        this.rows = rows;
        setProperty(ROWS_KEY, new Integer(rows));
    }

    public StringOptionItem2(String name, String value) {
        this(name, value, 1);
    }

    public int getRows() {
        return rows;
    }

    int rows;

    public static final String ROWS_KEY = "StringOptionItem.rows";

    /**
     * The pop-up and columns keys are declared here but never set by this class.
     */
    public static final String POP_UP_ROWS_KEY = "StringOptionItem.popUpRows";

    public static final String POP_UP_COLUMNS_KEY = "StringOptionItem.popUpColumns";

    public static final String COLUMNS_KEY = "StringOptionItem.columns";
}
