package com.intellij.openapi.fileChooser;

import java.util.List;

/**
 * Stand-in for the host platform type FileSaverDescriptor (the host platform is served by no registry): the title and file extensions of a save dialog (this host shows no description).
 */
public class FileSaverDescriptor
{
  private final String myTitle;
  private final List<String> myExtensions;

  public FileSaverDescriptor(String title, String description, String... extensions)
  {
    myTitle = title;
    myExtensions = List.of(extensions);
  }

  public String getTitle() { return myTitle; }

  public List<String> getFileExtensions() { return myExtensions; }
}
