package app.diagram.layout;

/**
 * An element of a group hierarchy shown in the view: a group, or not, under a parent; the
 * hierarchy's root answers isRoot. The hit-test filter lets top-level groups through.
 */
public interface GroupElement {
    boolean isGroup();

    GroupElement getParent();

    /**
     * True only for the root of the hierarchy.
     */
    boolean isRoot();
}
