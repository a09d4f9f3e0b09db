package app.graph.hierarchy;

import app.geom.Insets2;

/**
 * A node realizer that can show its group open or closed, with insets around the members.
 */
public interface GroupLayoutNode {
    void setClosed(boolean closed);

    /** Whether the realizer shows the group closed, so that it has an open look to go back to. */
    boolean isClosed();

    /**
     * Margins kept between the realizer's border and the members it encloses.
     */
    Insets2 getInsets();
}
