package com.intellij.openapi.vfs;

import java.io.File;

/**
 * Stand-in for the host platform type VirtualFileWrapper (the host platform is served by no registry): a local file chosen in a save dialog, which may not exist yet.
 */
public class VirtualFileWrapper
{
  private final File myFile;

  public VirtualFileWrapper(File file) { myFile = file; }

  public File getFile() { return myFile; }
}
