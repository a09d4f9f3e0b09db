/*
 * Immutable pair of a double value and an int index, each read back through its getter.
 */
package app.diagram.layout;

final class OffsetSample {
    private final double value;
    private final int index;

    OffsetSample(double value, int index) {
        this.index = index;
        this.value = value;
    }

    public double getValue() {
        return this.value;
    }

    public int getIndex() {
        return this.index;
    }
}
