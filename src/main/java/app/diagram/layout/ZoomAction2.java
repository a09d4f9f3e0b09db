package app.diagram.layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.Timer;

/**
 * Note that this action is tightly-coupled with a <code>NavigationComponent</code>
 * object.
 * Action that invokes zooming.
 */
class ZoomAction2 extends AbstractAction
{
    /** Invocation timer. */
    final Timer timer;
    
    /** Factor by which to zoom in/out each step. */
    private final double zoomFactor;
    
	/** Controller that handles zooming. */
	private final NavigationComponent controller;
    
    /**
     * Sets up this action
     * 
     * @param controller the NavigationComponent
     * @param factor The zoom factor (eg 1.2 means a 20% increase each time the
	 * action is invoked
     * @param img The icon to display on any button created from this action
     */
    public ZoomAction2(NavigationComponent controller, double factor, Icon img)
    {
		this.controller = controller;
		zoomFactor = factor;

		if (img != null)
		{
		    putValue(Action.SMALL_ICON, img);
		}
			
		// The icon is set before this check, but a factor of zero or less still throws and no
		// action is built.
		if(factor <= 0.0)
		{
			throw new IllegalArgumentException("Zoom factor must be greater than 0. Factors between 0 and 1 will cause a zoom out, a factor greater than 1 will lead to a zoom in..");
		}
		else if(factor > 1.0)
		{
			putValue(Action.SHORT_DESCRIPTION, "Zoom In");

			if (NodeRealizer.compatMode)
			{
				putValue(Action.SHORT_DESCRIPTION, "Zoom Out");
			}
		}
		else
		{
			putValue(Action.SHORT_DESCRIPTION, "Zoom Out");
		}
		
		// After a 300 ms delay the action repeats every 60 ms, as long as the timer is started,
		// for example while a button is held.
		timer = new Timer(60, this);
		timer.setInitialDelay(300);
    }
    
    public void actionPerformed(ActionEvent e)
    {       
        // Multiplies the current zoom and clamps it to the controller's limits. Example: zoom 2,
        // factor 1.2, max 2.2 gives 2.2, not 2.4.
        double nextScale = controller.view.getZoom() * zoomFactor;
        double max = controller.getMaxZoom();
        
        if (nextScale > max)
        {
            nextScale = max;
        }
        
        double min = controller.getMinZoom();
        
        if (nextScale < min)
        {
            nextScale = min;
        }
        
        controller.setZoom(nextScale);
    }
}
