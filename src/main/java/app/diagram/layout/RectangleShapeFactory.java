/*
 * Builds a Drawable from the bounds of a given rectangle.
 */
package app.diagram.layout;

import java.awt.geom.Rectangle2D;

interface RectangleShapeFactory
{
    public Drawable create( Rectangle2D src);
}
