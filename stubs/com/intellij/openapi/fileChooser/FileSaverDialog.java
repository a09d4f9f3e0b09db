package com.intellij.openapi.fileChooser;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileWrapper;

/**
 * Stand-in for the host platform type FileSaverDialog (the host platform is served by no registry): the save dialog; only the members called.
 */
public interface FileSaverDialog
{
  /** Shows the dialog, starting in the directory with the file name filled in; null when the user cancels. */
  VirtualFileWrapper save(VirtualFile baseDir, String filename);
}
