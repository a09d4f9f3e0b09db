package app.diagram.layout;

import app.diagram.anim.Mapping;

/**
 * A linear coordinate mapping, or a logarithmic one when made with the log flag, at a scale.
 */
class LinearMapping implements Mapping {
    private final boolean log;
    /**
     * Starts at 1 until setScale changes it.
     */
    private double scale = 1;

    LinearMapping(boolean log) {
        this.log = log;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }
}
