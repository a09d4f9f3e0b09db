/*
 * A Drawable that paints its own Graph2D model with a DefaultGraph2DRenderer; its bounds are the
 * model's bounding box, and model and painter are package fields that can be swapped.
 */
package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class PainterLayer implements Drawable
{
    Graph2D model;
    Graph2DRenderer painter;
    private final Graph2DView owner;

    PainterLayer( Graph2DView paintOwner )
    {
        this.owner = paintOwner;
        this.model = new Graph2D();
        this.painter = new DefaultGraph2DRenderer();
    }

    public void paint( Graphics2D graphics2D )
    {
        this.painter.paint( graphics2D, this.model );
    }

    public Rectangle getBounds()
    {
        return this.model.getBoundingBox();
    }
}
