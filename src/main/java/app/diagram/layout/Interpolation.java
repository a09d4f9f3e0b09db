package app.diagram.layout;

/**
 * A value that follows a fraction of the way between two ends.
 */
interface Interpolation {
    /**
     * Sets how far along the way the value is; getValue follows it.
     */
    void setFraction(double fraction);

    double getValue();
}
