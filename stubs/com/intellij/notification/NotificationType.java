package com.intellij.notification;

/**
 * Stand-in for the host platform type NotificationType (the host platform is served by no registry): how a notification is shown; only the members called.
 */
public enum NotificationType
{
  INFORMATION, WARNING, ERROR
}
