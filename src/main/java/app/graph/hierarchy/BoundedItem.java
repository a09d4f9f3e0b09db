/*
 * Contract for an item with selectable rectangular bounds and a location given as Insets2, read
 * and written through paired accessors.
 */
package app.graph.hierarchy;

import app.geom.Insets2;

import java.awt.geom.Rectangle2D;

public abstract interface BoundedItem
{
    public void setSelected(boolean selected);

    /** What setSelected set last. */
    public boolean isBoundsSelected();

    public boolean isSelectable();

    public Rectangle2D getBounds();

    public void setLocation(Insets2 location);

    public Insets2 getLocation();
}
