/*
 * Receives GroupEvent notifications through a single callback method.
 */
package app.graph.hierarchy;

import java.util.EventListener;

public abstract interface GraphEventListener extends EventListener 
{
    public void handleEvent(GroupEvent event);
}
