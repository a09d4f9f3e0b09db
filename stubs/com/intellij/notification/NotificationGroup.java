package com.intellij.notification;

/**
 * Stand-in for the host platform type NotificationGroup (the host platform is served by no registry): a named group that makes notifications; only the members called.
 */
public class NotificationGroup
{
  private final String myDisplayId;

  public NotificationGroup(String displayId) { myDisplayId = displayId; }

  public Notification createNotification(String content, NotificationType type)
  {
    return new Notification(myDisplayId, content, type);
  }
}
