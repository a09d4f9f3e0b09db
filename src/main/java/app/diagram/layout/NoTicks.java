package app.diagram.layout;

import app.diagram.anim.Mapping;

/**
 * A mapping of an axis that shows no ticks; scaling does not change it.
 */
final class NoTicks implements Mapping {
    /**
     * The shared instance; the private constructor allows no other.
     */
    static final NoTicks DEFAULT = new NoTicks();

    private NoTicks() {
    }

    /**
     * The scale is ignored on purpose, since no ticks depend on it.
     */
    public void setScale(double scale) {
    }
}
