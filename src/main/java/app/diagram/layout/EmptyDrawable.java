package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class EmptyDrawable implements Drawable
{
	public void paint(Graphics2D g)
	{			
	}
	
    /**
     * Gets bounds rectangle.
     *
     * @return empty rectangle
     */
	public Rectangle getBounds()
	{
		// Negative width and height make the rectangle report itself as empty, so unions and
		// intersections ignore it.
		return new Rectangle(0, 0, -1, -1);
	}
}
