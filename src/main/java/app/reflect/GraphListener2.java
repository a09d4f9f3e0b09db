/*
 * Listener contract through which code receives GraphEvent notifications.
 */
package app.reflect;

import java.util.EventListener;

public abstract interface GraphListener2
extends EventListener
{
  public abstract void onGraphEvent(GraphEvent event);
}
