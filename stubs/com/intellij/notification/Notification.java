package com.intellij.notification;

/**
 * Stand-in for the host platform type Notification (the host platform is served by no registry): a message of a notification group, with its type.
 */
public class Notification
{
  private final String myGroupId;
  private final String myContent;
  private final NotificationType myType;

  public Notification(String groupId, String content, NotificationType type)
  {
    myGroupId = groupId;
    myContent = content;
    myType = type;
  }

  @Override
  public String toString() { return myType + " [" + myGroupId + "] " + myContent; }
}
