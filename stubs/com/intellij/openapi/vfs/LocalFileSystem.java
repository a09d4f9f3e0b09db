package com.intellij.openapi.vfs;

import java.io.File;
import java.util.Collection;

/**
 * Stand-in for the host platform type LocalFileSystem (the host platform is served by no registry): the local file system; only the members called.
 * The files of this host (VirtualFile) read the disk each time they are asked, so there is no cache to refresh.
 */
public class LocalFileSystem
{
  private static final LocalFileSystem ourInstance = new LocalFileSystem();

  public static LocalFileSystem getInstance() { return ourInstance; }

  /**
   * Does nothing here, unlike the platform.
   */
  public void refreshIoFiles(Collection<? extends File> files) {}
}
