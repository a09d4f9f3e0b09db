package com.intellij.notification;

import com.intellij.openapi.project.Project;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host platform type Notifications (the host platform is served by no registry): the listener of shown notifications, and the bus
 * that shows them; this host has no balloons, so a notification is handed to the listeners that subscribed.
 */
public interface Notifications
{
  void notify(Notification notification);

  final class Bus
  {
    private static final List<Notifications> ourListeners = new CopyOnWriteArrayList<>();

    private Bus() {}

    public static void subscribe(Notifications listener) { ourListeners.add(listener); }

    public static void unsubscribe(Notifications listener) { ourListeners.remove(listener); }

    /** Shows the notification for the project; this host shows it to the subscribed listeners, and it is not kept after that. */
    public static void notifyAndHide(Notification notification, Project project)
    {
      for (Notifications listener : ourListeners) {
        listener.notify(notification);
      }
    }
  }
}
