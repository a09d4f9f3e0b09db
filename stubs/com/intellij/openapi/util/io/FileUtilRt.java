package com.intellij.openapi.util.io;

/**
 * Stand-in for the host platform type FileUtilRt (the host platform is served by no registry): file name helpers; only the members called.
 */
public final class FileUtilRt
{
  private FileUtilRt() {}

  /** The part after the name's last dot, or "" when there is none. */
  public static String getExtension(String fileName)
  {
    int dot = fileName.lastIndexOf('.');
    return dot < 0 ? "" : fileName.substring(dot + 1);
  }

  /** The name up to its last dot. */
  public static String getNameWithoutExtension(String fileName)
  {
    int dot = fileName.lastIndexOf('.');
    return dot < 0 ? fileName : fileName.substring(0, dot);
  }
}
