/*
 * Lets the user drag out a region of a diagram and copies an image of just that region to the
 * clipboard. Invoking the action registers a one-time callback with the selection service,
 * suppresses normal selection for the builder and shows a prompt; the service later hands the
 * chosen rectangle to the callback. The callback renders that rectangle and puts the image on the
 * clipboard through the helper of the entire-diagram copy action. It then reports success or
 * failure and re-enables selection.
 */
package com.intellij.openapi.graph.builder.actions.export;

import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.GraphBundle;
import com.intellij.openapi.graph.builder.actions.AbstractGraphAction;
import com.intellij.openapi.graph.builder.components.BaseGraphStructureViewBuilder;
import com.intellij.openapi.graph.impl.GraphNotifications;
import com.intellij.openapi.graph.services.GraphSelectionService;
import com.intellij.openapi.graph.view.Graph2D;

import java.awt.Rectangle;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Action lets the user select an area of the diagram and copies its image into the clipboard.
 */
public class CopyDiagramSelectionToClipboardAction extends AbstractGraphAction {

  @Override
  public void update(@NotNull AnActionEvent e) {
    super.update(e);
    GraphBuilder<?, ?> builder = getBuilder(e);
    // The action is hidden, not just disabled, when there is no builder or the builder is a local
    // view builder.
    e.getPresentation().setEnabledAndVisible(builder != null && !BaseGraphStructureViewBuilder.isLocalViewBuilder(builder));
  }

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return super.getActionUpdateThread();
  }

  @Override
  protected void actionPerformed(@NotNull AnActionEvent e, @NotNull Graph2D graph) {
    GraphBuilder<?, ?> builder = getBuilder(e);
    if (builder == null) return;
    GraphSelectionService graphSelectionService = GraphSelectionService.getInstance();

    // If selection is already suppressed for this builder, no second callback is registered,
    // though the prompt below is still shown.
    if (!graphSelectionService.isSelectionSuppressedFor(builder)) {
      graphSelectionService.registerOneTimeSelectionCallback(builder, getCopySelectionCallback(builder));
      graphSelectionService.suppressSelection(builder);
    }

    Notifications.Bus.notifyAndHide(
      GraphNotifications.getGeneralGroup().createNotification(GraphBundle.message("graph.select.area.you.want.to.copy.notification"),
                                                              NotificationType.INFORMATION),
      builder.getProject()
    );
  }

  /**
   * The rectangle passed to the callback limits the exported image to that area of the diagram.
   */
  private static @NotNull Consumer<Rectangle> getCopySelectionCallback(@NotNull GraphBuilder<?, ?> builder) {
    return rect -> {
      try {
        CopyEntireDiagramToClipboardAction.putImageToClipboard(
          ExportToFileAction.exportToImage(builder, GraphBundle.message("dialog.copying.to.the.clipboard"), rect)
        );
        Notifications.Bus.notifyAndHide(
          GraphNotifications.getGeneralGroup()
            .createNotification(GraphBundle.message("graph.copied.successfully.notification"), NotificationType.INFORMATION),
          builder.getProject()
        );
      }
      catch (Exception e) {
        Notifications.Bus.notifyAndHide(
          GraphNotifications.getGeneralGroup()
            .createNotification(GraphBundle.message("graph.copying.failed.notification"), NotificationType.ERROR),
          builder.getProject()
        );
        // Selection is re-enabled before rethrowing, so a failed copy does not leave the builder
        // with selection suppressed.
        GraphSelectionService.getInstance().enableSelection(builder);
        throw e;
      }

      // This call sits outside the try, so the success path re-enables selection exactly once and
      // the failure path does not run it twice.
      GraphSelectionService.getInstance().enableSelection(builder);
    };
  }

}
