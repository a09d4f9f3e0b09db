package app.diagram.layout;

/**
 * Marks the package-level constructors that stand in for private ones of a class's owner.
 */
final class AccessMarker {
    /**
     * Never constructed; a null of this type only selects a constructor.
     */
    private AccessMarker() {
    }
}
