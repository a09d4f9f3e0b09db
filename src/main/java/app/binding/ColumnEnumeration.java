/*
 * Yields the model's toggle, names and values columns in that order, reading each field when it is
 * returned, and reports no more elements after three.
 */
package app.binding;

import java.util.Enumeration;

/**
 * Simple enumeration to iterate over each of the three
 * columns of the column model.
 */
class ColumnEnumeration implements Enumeration {
    private final ToggleNamesValuesColumnModel model;
    /**
     * Next position, from 0 to 3.
     */
    int index;

    ColumnEnumeration(ToggleNamesValuesColumnModel model) {
        this.model = model;
        this.index = 0;
    }

    public boolean hasMoreElements() {
        return this.index < 3;
    }

    public Object nextElement() {
        switch (this.index) {
            case 0: {
                ++this.index;
                return this.model.toggleColumn;
            }
            case 1: {
                ++this.index;
                return this.model.namesColumn;
            }
            case 2: {
                ++this.index;
                return this.model.valuesColumn;
            }
        }
        // Once index reaches 3, nextElement returns null instead of throwing.
        return null;
    }
}
