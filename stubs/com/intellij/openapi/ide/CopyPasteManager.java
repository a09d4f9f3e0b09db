package com.intellij.openapi.ide;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Stand-in for the host platform type CopyPasteManager (the host platform is served by no registry): the clipboard; the system clipboard where
 * there is a display, else a clipboard of this process.
 */
public class CopyPasteManager
{
  private static final CopyPasteManager ourInstance = new CopyPasteManager();

  private final Clipboard myClipboard =
    GraphicsEnvironment.isHeadless() ? new Clipboard("local") : Toolkit.getDefaultToolkit().getSystemClipboard();

  public static CopyPasteManager getInstance() { return ourInstance; }

  public void setContents(Transferable content) { myClipboard.setContents(content, null); }

  /** The clipboard's data in the flavor, or null when it holds none of that flavor. */
  @SuppressWarnings("unchecked")
  public <T> T getContents(DataFlavor flavor)
  {
    try {
      return myClipboard.isDataFlavorAvailable(flavor) ? (T) myClipboard.getData(flavor) : null;
    }
    catch (UnsupportedFlavorException | IOException e) {
      return null;
    }
  }
}
