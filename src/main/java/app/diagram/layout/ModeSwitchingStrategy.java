/*
 * Chooses the ElementOrder used to walk a Graph2D, switching between a StaticStrategy and a
 * DynamicStrategy bound to the host view. The strict, allowed and visible flags are stored here
 * and pushed into the current delegate. Because they are stored here, a delegate newly built by
 * setDynamic starts from the same settings. While active, each iteration wraps the delegate in a
 * ForcedStrategy that carries the visible flag. Otherwise the delegate is used directly.
 */
package app.diagram.layout;

import java.util.Iterator;

final class ModeSwitchingStrategy implements ElementOrder {
    boolean strict;
    boolean dynamic;
    boolean allowed;
    boolean visible;
    boolean active;
    private ElementOrder delegate;
    private final Graph2DView host;

    ModeSwitchingStrategy(Graph2DView host) {
        this.host = host;
        // allowed starts true while strict and visible start false, and the first static delegate
        // is built from those values.
        this.allowed = true;
        StaticStrategy naileDownStrategy = new StaticStrategy();
        naileDownStrategy.setStrict(this.strict);
        naileDownStrategy.setAllowed(this.allowed);
        naileDownStrategy.setVisible(this.visible);
        this.delegate = naileDownStrategy;
    }

    public Iterator forward(Graph2D graph, int level) {
        // A new ForcedStrategy is made on each call, so changes to active or visible apply to the
        // next iteration without rebuilding the delegate.
        return (isActive() ? new ForcedStrategy(this.delegate, isVisible()) : this.delegate).forward(graph, level);
    }

    public Iterator backward(Graph2D graph, int level) {
        return (isActive() ? new ForcedStrategy(this.delegate, isVisible()) : this.delegate).backward(graph, level);
    }

    boolean isDynamic() {
        return this.dynamic;
    }

    void setDynamic(boolean dynamic) {
        // An unchanged mode leaves the current delegate and its state in place.
        if (this.dynamic != dynamic) {
            this.dynamic = dynamic;
            if (this.dynamic) {
                // The dynamic delegate receives only the strict flag; allowed and visible are not
                // passed to it.
                DynamicStrategy dynamicStrategy = new DynamicStrategy(this.host, null);
                dynamicStrategy.strict = this.strict;
                this.delegate = dynamicStrategy;
                if (!NodeRealizer.P) {
                    return;
                }
            }
            // Returning to static mode builds a fresh StaticStrategy from the stored flags.
            StaticStrategy naileDownStrategy = new StaticStrategy();
            naileDownStrategy.setStrict(this.strict);
            naileDownStrategy.setAllowed(this.allowed);
            naileDownStrategy.setVisible(this.visible);
            this.delegate = naileDownStrategy;
        }
    }

    boolean isAllowed() {
        return this.allowed;
    }

    void setAllowed(boolean allowed) {
        this.allowed = allowed;
        // In dynamic mode the value is only stored, and it reaches a StaticStrategy when
        // setDynamic(false) builds one. The cast relies on the delegate being static whenever
        // dynamic is false, which the constructor and setDynamic keep.
        if (!this.dynamic) {
            ((StaticStrategy) this.delegate).setAllowed(allowed);
        }
    }

    boolean isVisible() {
        return this.visible;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
        // Same rule as setAllowed: stored only while dynamic, and pushed into the static delegate
        // otherwise.
        if (!this.dynamic) {
            ((StaticStrategy) this.delegate).setVisible(visible);
        }
    }

    boolean isStrict() {
        return this.strict;
    }

    void setStrict(boolean strict) {
        this.strict = strict;
        // Unlike allowed and visible, strict reaches the delegate in both modes. A static delegate
        // gets it through its setter, and a dynamic one by assignment to its field.
        if (!this.dynamic) {
            ((StaticStrategy) this.delegate).setStrict(strict);
            if (!NodeRealizer.P) {
                return;
            }
        }
        ((DynamicStrategy) this.delegate).strict = strict;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
