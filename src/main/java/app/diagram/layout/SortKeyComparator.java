/*
 * Orders SortEntry objects by their sortKey fields using Comparisons.compare.
 */
package app.diagram.layout;

import app.util.Comparisons;
import java.util.Comparator;

class SortKeyComparator implements Comparator
{
    private final SnapContext key;

    SortKeyComparator( SnapContext key) {
        this.key= key;
    }
    public int compare( Object a, Object b) {
        // Arguments that are not SortEntry throw ClassCastException.
        SortEntry x= (SortEntry)a;
        SortEntry y= (SortEntry)b;

        return Comparisons.compare( x.sortKey, y.sortKey);
    }
}
