package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import java.util.logging.Logger;

/**
 * Stand-in for the host platform type Messages (the host platform is served by no registry): message dialogs; this host has no dialogs, so the
 * message is logged.
 */
public final class Messages
{
  private Messages() {}

  public static void showErrorDialog(Project project, String message, String title)
  {
    Logger.getLogger(Messages.class.getName()).severe(title + ": " + message);
  }
}
