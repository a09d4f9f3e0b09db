/*
 * Integer-valued option item: values must be Integer or null, and the ranged constructor also
 * stores minimum and maximum bounds as item properties.
 */
package app.binding;

public class IntOptionItem extends ObjectItem {
    public IntOptionItem(String name, Integer value) {
        super(name, value);

        setValueType(Integer.TYPE);
        unsigned = false;
    }

    public IntOptionItem(String name, int value) {
        this(name, new Integer(value));
    }

    /**
     * Only this constructor sets unsigned to true and records the bounds both in fields and under
     * MIN_VALUE_KEY and MAX_VALUE_KEY; the other constructors leave both bounds at 0.
     */
    public IntOptionItem(String name, int value, int minValue, int maxValue) {
        this(name, new Integer(value));

        this.minValue = minValue;
        this.maxValue = maxValue;
        unsigned = true;
        setProperty(MIN_VALUE_KEY, new Integer(this.minValue));
        setProperty(MAX_VALUE_KEY, new Integer(this.maxValue));
    }

    public String getTypeName() {
        return "Int";
    }

    /**
     * Any other type is rejected with IllegalArgumentException before reaching the superclass.
     */
    public void setValue(Object value) {
        if ((value instanceof Integer) || (value == null)) {
            super.setValue(value);
        } else {
            throw new IllegalArgumentException("argument type mismatch");
        }
    }

    /**
     * Unboxes the value field; a null value there fails with NullPointerException.
     */
    int getIntValue() {
        return ((Integer) value).intValue();
    }

    boolean isUnsigned() {
        return unsigned;
    }

    int getMinValue() {
        return minValue;
    }

    int getMaxValue() {
        return maxValue;
    }

    protected boolean unsigned;

    protected int minValue;

    protected int maxValue;

    public static final String MIN_VALUE_KEY = "IntOptionItem.minValue";

    public static final String MAX_VALUE_KEY = "IntOptionItem.maxValue";

    public static final String UNSIGNED_KEY = "IntOptionItem.unsigned";
}
