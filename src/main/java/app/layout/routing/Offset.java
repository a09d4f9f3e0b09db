/*
 * Holds one row of a subtree's contour: its half width and its offset from the row before, which
 * the tree layouter sums.
 */
package app.layout.routing;

class Offset {

    /**
     * Creates a new Offset.
     */
    Offset(double pHw, double pOffset) {
        halfWidth = pHw;
        offset = pOffset;
    }
    double offset;
    double halfWidth;

    public String toString() {
        return (new StringBuffer()).append("{offset:").append(offset).append(" hw:").append(halfWidth).append("}").toString();
    }
}
