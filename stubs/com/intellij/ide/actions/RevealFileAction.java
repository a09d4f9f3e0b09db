package com.intellij.ide.actions;

import java.io.File;
import java.util.logging.Logger;

/**
 * Stand-in for the host platform type RevealFileAction (the host platform is served by no registry): shows a file in the system file manager;
 * this host has none, so the file is logged.
 */
public final class RevealFileAction
{
  private RevealFileAction() {}

  public static void openFile(File file)
  {
    Logger.getLogger(RevealFileAction.class.getName()).info("reveal " + file);
  }
}
