package com.intellij.openapi.fileChooser;

import java.awt.Component;
import java.io.File;
import java.util.function.BiFunction;

import com.intellij.openapi.vfs.VirtualFileWrapper;

/**
 * Stand-in for the host platform type FileChooserFactory (the host platform is served by no registry): makes the save dialogs. This host shows
 * no dialog: the user's answer is set beforehand by whoever drives it (the example host, a test), as a function of the descriptor and the
 * file name offered; it may give null, the user cancelling, which is also the answer when none was set.
 */
public class FileChooserFactory
{
  private static final FileChooserFactory ourInstance = new FileChooserFactory();

  private volatile BiFunction<FileSaverDescriptor, String, File> mySaveAnswer = (descriptor, name) -> null;

  public static FileChooserFactory getInstance() { return ourInstance; }

  public void setSaveAnswer(BiFunction<FileSaverDescriptor, String, File> answer) { mySaveAnswer = answer; }

  public FileSaverDialog createSaveFileDialog(FileSaverDescriptor descriptor, Component parent)
  {
    // The base directory and parent are ignored here, while the platform dialog uses both.
    return (baseDir, filename) -> {
      File file = mySaveAnswer.apply(descriptor, filename);
      return file == null ? null : new VirtualFileWrapper(file);
    };
  }
}
