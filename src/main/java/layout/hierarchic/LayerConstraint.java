package layout.hierarchic;

/**
 * A layer constraint recorded for a node (the dependant) by a {@link ConstraintFactory}.
 * Direction 1: the dependant lies above the dependency, at least lower layers apart (and, when
 * upper is not negative, at most upper); -1: below it in the same way; 0: in the same layer;
 * 2: in the top layer; -2: in the bottom layer.
 */
class LayerConstraint {
    final byte direction;
    final Object dependency;
    final int lower;
    /**
     * A negative upper means no upper bound; the three-argument constructor sets -1.
     */
    final int upper;

    LayerConstraint(byte direction, Object dependency, int distance) {
        // Only the lower distance is bounded, so the dependant may lie any number of layers
        // further away.
        this(direction, dependency, distance, -1);
    }

    LayerConstraint(byte direction, Object dependency, int lower, int upper) {
        this.direction = direction;
        this.dependency = dependency;
        this.lower = lower;
        this.upper = upper;
    }
}
