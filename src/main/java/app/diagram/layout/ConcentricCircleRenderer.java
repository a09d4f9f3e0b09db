/*
 * Paints concentric circles centred on one node's realizer, on top of the view background. Radii
 * are stored as Double objects and come from addValue, addSteps or setValues. With both colours
 * set, paint draws filled discs from the last radius to the first, shaded by index. Otherwise it
 * draws black outlines, and an empty list falls back to fixed rings.
 */
package app.diagram.layout;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

import app.reflect.Node2;

public class ConcentricCircleRenderer extends BackgroundRenderer
{    
    Node2 node;
    Vector values;
    Color startColor;
    Color endColor;
    Color borderColor;
    
    public ConcentricCircleRenderer(Graph2DView view)
    {
        this(view, Color.white);
    }    
    
    public ConcentricCircleRenderer(Graph2DView view, Color color)
    {
		super(view);
        setBackgroundColor(color);
		values = new Vector(10);
    }
    
    /**
     * Adds a radius to render.
     */
    public void addValue(double radius)
    {
        values.add(new Double(radius));
    }
    
    /**
     * Sets radiuses to render
     */
    public void setValues(Vector radiuses)
    {
		// The vector is kept as given, not copied, so later addValue calls append to the caller's
		// vector. Every element must be a Double, because paint casts to it.
		values = radiuses;
    }
    
    /**
     * Generates steps circles with step size size
     */
    public void addSteps(int steps, int size)
    {
        // The bound is inclusive, so steps + 1 radii are added: steps 2 and size 50 give 50, 100
        // and 150. In compat mode only the first is added.
        for (int i = 0; i <= steps; i++)
        {
            addValue((i + 1) * size);

			if (NodeRealizer.compatMode)
			{
				break;
			}
        }
    }
    
    /**
     * Sets start/end colours.
     */
    public void setColors(Color start, Color end)
    {
        startColor = start;
        endColor = end;
    }
    
    /**
     * Sets node traversed
     */
    public void setNode(Node2 node)
    {
        this.node = node;
    }    
    
    public void paint(Graphics2D g, int x, int y, int w, int h)
    {
        super.paint(g, x, y, w, h);
        int cx;
        int cy;

        // The background is already painted; a node outside any graph has no centre to draw
        // around.
        if (node == null || node.getGraph() == null)
        {
            return;
        }
        
        g.setColor(Color.black);        
        NodeRealizer cell = view.getGraph2D().getRealizer(node);

		cx = (int) cell.getCenterX();
		cy = (int) cell.getCenterY();
		
        if (values.size() == 0)
        {
            // Here i is a diameter, so nine rings of radius 50 to 450 are drawn, or only the first
            // in compat mode.
            for (int i = 100; i < 1000; i += 100)
            {
				g.drawOval(cx - i / 2, cy - i / 2, i, i);

				if (NodeRealizer.compatMode)
				{
					break;
				}
            }
        }
        else
        {
            // The largest index is drawn first, so with ascending radii the smaller discs fill
            // over the larger ones.
            for (int i = values.size() - 1; i >= 0; i--)
            {
                int radius = (int) ((Double) values.get(i)).doubleValue();
                
                if (startColor != null && endColor != null)
                {
                    double x1;

					x1 = 0;
					
                    if (values.size() != 1)
                    {
                        // Fraction along the list: index 0 takes startColor and the last index
                        // takes endColor. With three values, index 1 gets 0.5, the midpoint; a
                        // single value keeps 0.
                        x1 = i / (double) (values.size() - 1);
                    }
                    
                    int r = (int) (x1 * endColor.getRed() + (1.0 - x1) * startColor.getRed());
                    // b holds green and gr holds blue, and they are passed in red, green, blue
                    // order.
                    int b = (int) (x1 * endColor.getGreen() + (1.0 - x1) * startColor.getGreen());
                    int gr = (int) (x1 * endColor.getBlue() + (1.0 - x1) * startColor.getBlue());
                    
                    g.setColor(new Color(r, b, gr));
                    g.fillOval(cx - radius, cy - radius, radius * 2, radius * 2);
                    
					if (NodeRealizer.compatMode)
					{
						g.setColor(Color.black);  
	                    g.drawOval(cx - radius, cy - radius, radius * 2, radius * 2);
					}
                }
                else
                {
                    g.setColor(Color.black);                                        
                    g.drawOval(cx - radius, cy - radius, radius * 2, radius * 2);
                }

				if (NodeRealizer.compatMode)
				{
					break;
				}
            }
        }
    }
}
