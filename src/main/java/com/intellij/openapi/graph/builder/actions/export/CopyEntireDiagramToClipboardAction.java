/*
 * Copies an image of the whole diagram to the clipboard. The image comes from
 * ExportToFileAction.exportToImage without a region. putImageToClipboard, which the selection copy
 * action also uses, wraps the image in a Transferable for the IDE clipboard.
 */
package com.intellij.openapi.graph.builder.actions.export;

import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.GraphBundle;
import com.intellij.openapi.graph.builder.actions.AbstractGraphAction;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.ide.CopyPasteManager;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import org.jetbrains.annotations.NotNull;

public class CopyEntireDiagramToClipboardAction extends AbstractGraphAction {

  @Override
  protected void actionPerformed(@NotNull AnActionEvent e, @NotNull Graph2D graph) {
    GraphBuilder<?, ?> builder = getBuilder(e);
    // Nothing is copied when the event carries no graph builder.
    if (builder == null) return;
    putImageToClipboard(
      ExportToFileAction.exportToImage(builder, GraphBundle.message("dialog.copying.to.the.clipboard"))
    );
  }

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return super.getActionUpdateThread();
  }

  /**
   * The anonymous Transferable holds the given image and offers only DataFlavor.imageFlavor.
   */
  static void putImageToClipboard(final @NotNull Image image) {
    CopyPasteManager.getInstance().setContents(new Transferable() {
      @Override
      public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{DataFlavor.imageFlavor};
      }

      @Override
      public boolean isDataFlavorSupported(DataFlavor flavor) {
        return flavor.equals(DataFlavor.imageFlavor);
      }

      @Override
      public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        // Any other flavor is refused with UnsupportedFlavorException, as the Transferable
        // contract requires.
        if (!flavor.equals(DataFlavor.imageFlavor)) {
          throw new UnsupportedFlavorException(flavor);
        }

        return image;
      }
    });
  }

}
