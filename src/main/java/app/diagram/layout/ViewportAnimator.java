/*
 * Scrolls a NavigationComponent's view toward a target point, driven by a Swing timer firing every
 * 20 ms. animateTo sets the target, the easing fraction and a 500 ms deadline, then starts the
 * timer. Each tick moves the view point by that fraction of the remaining distance.
 */
package app.diagram.layout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.Timer;

final class ViewportAnimator implements ActionListener
{
    private double easing;
    private long deadline;
    private final NavigationComponent view;
    private final Timer timer;

    private Point2D.Double target;

    /**
     * Creates.
     */
    public ViewportAnimator(NavigationComponent viewport)
    {
        view = viewport;
        
        timer = new Timer(20, this);
        timer.setRepeats(true);
        timer.setDelay(20);
        
        target = new Point2D.Double(0, 0);                      
    }
    
    public void actionPerformed(ActionEvent ae)
    {
        boolean finished;
        Point2D current = view.view.getViewPoint();
        double zoom = view.view.getZoom();
        double to_x = target.x - current.getX();
        double to_y = target.y - current.getY();
        // Each tick covers the easing fraction of the gap: with easing 0.25 and 100 units left,
        // the view moves 25 and 75 remain.
        double x = current.getX() + (to_x * easing);
        double y = current.getY() + (to_y * easing);
        
        to_x = target.x - x;
        to_y = target.y - y;
        
        // Ends when easing is at least 1, the deadline has passed, or the gap is under 5 pixels
        // (model distance times zoom). The view then snaps exactly onto the target.
        finished = easing >= 1 || System.currentTimeMillis() > deadline || Math.max(Math.abs(to_x), Math.abs(to_y)) * zoom < 5.0;
        
        if (finished)
        {
            timer.stop();
            x = target.x;
            y = target.y;
        }
        
        view.view.setViewPoint(x, y);                
        view.view.updateView();
    }
    
    /**
     * Performs a smooth scroll to target location.
     * 
     * @param x destination x coordinate
     * @param y destination y coordinate
     * @param alpha easing factor (0...1)
     */
    public void animateTo(double x, double y, double alpha)
    {
        target.x = x;
        target.y = y;
        easing = alpha;
        // A new call retargets a running animation and renews its deadline instead of starting a
        // second timer.
        deadline = System.currentTimeMillis() + 500L;
       
        if (! timer.isRunning())
        {
            timer.start();
        }
    }
}
