package com.intellij.openapi.fileChooser;

import java.util.List;

/**
 * Stand-in for the host platform type FileSaverDescriptor (the host platform is served by no registry): the title, description and file extensions of a save dialog.
 */
public class FileSaverDescriptor
{
  private final String myTitle;
  private final String myDescription;
  private final List<String> myExtensions;

  public FileSaverDescriptor(String title, String description, String... extensions)
  {
    myTitle = title;
    myDescription = description;
    myExtensions = List.of(extensions);
  }

  public String getTitle() { return myTitle; }

  public String getDescription() { return myDescription; }

  public List<String> getFileExtensions() { return myExtensions; }
}
