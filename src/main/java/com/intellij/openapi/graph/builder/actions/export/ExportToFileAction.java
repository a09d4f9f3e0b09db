/*
 * Exports the graph shown by a GraphBuilder either to an image or SVG file the user picks, or to
 * an in-memory Image. Both paths go through runExportWithContext, which builds a separate
 * off-screen Graph2DView zoomed to EXPORT_SCALE times HIDPI_SCALE, turns on export mode and pins
 * any enclosing zoomable viewport. It then runs the export step and finally removes that view,
 * restores the previous current view and ends export mode and magnification. File export runs
 * under a modal progress inside a read action; image export runs inside a write action.
 */
package com.intellij.openapi.graph.builder.actions.export;

import com.intellij.ide.actions.RevealFileAction;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileChooser.FileChooserFactory;
import com.intellij.openapi.fileChooser.FileSaverDescriptor;
import com.intellij.openapi.graph.GraphManager;
import com.intellij.openapi.graph.GraphSvgExporter;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.GraphBundle;
import com.intellij.openapi.graph.builder.actions.AbstractGraphAction;
import com.intellij.openapi.graph.builder.components.BasicGraphPresentationModel;
import com.intellij.openapi.graph.services.GraphAnimationService;
import com.intellij.openapi.graph.services.GraphExportService;
import com.intellij.openapi.graph.view.DefaultBackgroundRenderer;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.io.FileUtilRt;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileWrapper;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.ui.components.ZoomableViewport;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.ui.GraphicsUtil;
import com.intellij.util.ui.UIUtil;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExportToFileAction extends AbstractGraphAction {
  private static final @NotNull Logger LOG = Logger.getInstance(ExportToFileAction.class);

  /**
   * Files whose extension is not in FILE_EXTENSIONS get this extension appended in
   * askUserToChooseFileToSaveInto.
   */
  private static final @NotNull String DEFAULT_FILE_EXTENSION = "png";
  private static final String @NotNull [] FILE_EXTENSIONS = {DEFAULT_FILE_EXTENSION, "jpg", "gif", "svg", "svgz"};
  /**
   * The export view is zoomed by EXPORT_SCALE times HIDPI_SCALE (4.0), but paintToImage sizes the
   * image by EXPORT_SCALE and scales the graphics by 1 / HIDPI_SCALE, so the net output is 2
   * pixels per world unit.
   */
  private static final double EXPORT_SCALE = 2.0; // export higher res than screen
  private static final double HIDPI_SCALE = 2.0;

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return super.getActionUpdateThread();
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e, @NotNull Graph2D graph) {
    GraphBuilder<?, ?> builder = getBuilder(e);
    // Without a builder for the event the action does nothing.
    if (builder == null) return;

    VirtualFile vFile =

      e.getData(CommonDataKeys.VIRTUAL_FILE);
    // The presentation text, or the bundled fallback, serves both as the save dialog title and as
    // the title of any error dialog.
    String exportDialogTitle = ObjectUtils.notNull(e.getPresentation().getText(), GraphBundle.message("dialog.title.export"));

    // With a current file, the dialog opens in its directory and proposes its name without
    // extension; otherwise it proposes "diagram" with no base directory.
    File imageFile = askUserToChooseFileToSaveInto(
      builder.getProject(),
      vFile != null ? vFile.getParent() : null,
      vFile != null ? FileUtilRt.getNameWithoutExtension(vFile.getPresentableName()) : "diagram",
      exportDialogTitle,
      StringUtil.notNullize(e.getPresentation().getDescription()));

    // A cancelled dialog or a missing project frame ends the action without exporting.
    if (imageFile == null) return;

    exportToFile(builder, exportDialogTitle, imageFile);
  }

  static void exportToFile(@NotNull GraphBuilder<?, ?> builder, @NotNull @Nls String exportDialogTitle, @NotNull File resultImageFile) {
    runExportWithContext(builder, exportDialogTitle, context -> {
      // The false argument makes the progress not cancellable; the read action gives
      // doExportToFile read access to the graph while it paints or writes.
      ProgressManager.getInstance().runProcessWithProgressSynchronously(() -> {
        ReadAction.run(() -> doExportToFile(builder, context, resultImageFile));
        // The refresh lets the virtual file system see the newly written file.
        LocalFileSystem.getInstance().refreshIoFiles(Collections.singletonList(resultImageFile));
      }, exportDialogTitle, false, builder.getProject());
    });
  }

  static @NotNull Image exportToImage(@NotNull GraphBuilder<?, ?> builder, @NotNull @Nls String exportDialogTitle) {
    return doExportToImage(builder, exportDialogTitle, null);
  }

  static @NotNull Image exportToImage(@NotNull GraphBuilder<?, ?> builder, @NotNull @Nls String exportDialogTitle, @NotNull Rectangle area) {
    return doExportToImage(builder, exportDialogTitle, area);
  }

  /**
   * A null area paints the whole world rectangle of the export view. Failures inside
   * runExportWithContext are logged and shown rather than rethrown, so an empty Ref is the only
   * sign of failure here and is turned into an IllegalStateException.
   */
  static @NotNull Image doExportToImage(@NotNull GraphBuilder<?, ?> builder,
                                        @NotNull @Nls String exportDialogTitle,
                                        @Nullable Rectangle area) {
    Ref<Image> imageRef = Ref.create();
    WriteAction.runAndWait(() -> {
      runExportWithContext(builder, exportDialogTitle, context -> {
        imageRef.set(paintToImage(context.exportView, area));
      });
    });
    Image image = imageRef.get();
    if (image == null) {
      throw new IllegalStateException("Image export failed");
    }
    return image;
  }

  private static @Nullable File askUserToChooseFileToSaveInto(@NotNull Project project,
                                                              @Nullable VirtualFile baseDir,
                                                              @NotNull String imageFileName,
                                                              @NotNull @NlsContexts.DialogTitle String exportDialogTitle,
                                                              @NotNull @NlsContexts.Label String exportDialogDescription) {
    JFrame parentFrame = WindowManager.getInstance().getFrame(project);
    if (parentFrame == null) return null;

    FileSaverDescriptor descriptor = new FileSaverDescriptor(exportDialogTitle, exportDialogDescription, FILE_EXTENSIONS);
    VirtualFileWrapper fileWrapper = FileChooserFactory.getInstance().createSaveFileDialog(descriptor, parentFrame).save(baseDir, imageFileName);
    if (fileWrapper == null) return null;

    File file = fileWrapper.getFile();
    // The extension is lowercased before the check, so "graph.PNG" is kept as is, while "graph"
    // becomes "graph.png" and "graph.bmp" becomes "graph.bmp.png".
    if (!ArrayUtil.contains(StringUtil.toLowerCase(FileUtilRt.getExtension(file.getName())), FILE_EXTENSIONS)) {
      file = new File(file.getPath() + "." + DEFAULT_FILE_EXTENSION);
    }
    return file;
  }

  private static void runExportWithContext(@NotNull GraphBuilder<?, ?> builder,
                                           @NotNull @Nls String exportDialogTitle,
                                           @NotNull Consumer<? super ExportContext> doExport) {
    // The context is created before the try block so that the finally block always has a context
    // to tear down.
    ExportContext context = setUpBeforeExport(builder);
    try {
      doExport.accept(context);
    }
    catch (Exception e) {
      // The error is logged and shown but not rethrown, so callers return normally after a failed
      // export.
      LOG.error(e);
      Messages.showErrorDialog(builder.getProject(), e.getMessage(), exportDialogTitle);
    }
    finally {
      // Teardown runs on success and on failure alike.
      tearDownAfterExport(builder, context);
    }
  }

  private static @NotNull ExportContext setUpBeforeExport(@NotNull GraphBuilder<?, ?> builder) {
    // Only the first ZoomableViewport among the view component's ancestors is used.
    ZoomableViewport zoomable = UIUtil.uiParents(builder.getView().getComponent(), false).filter(ZoomableViewport.class).first();
    if (zoomable != null) {
      // make zoomable leader of magnification to avoid magnification start/finished calls with strange levels from GraphBuilder.getZoomer()
      zoomable.magnificationStarted(new Point(0, 0));
      zoomable.magnify(0);
    }
    // Export mode stays on until tearDownAfterExport turns it off.
    GraphExportService.getInstance().setExportMode(true);
    // The builder's current view is recorded as oldView so that teardown can make it current
    // again.
    return new ExportContext(builder.getView(), createExportView(builder), zoomable);
  }

  private static void doExportToFile(@NotNull GraphBuilder<?, ?> builder, @NotNull ExportContext context, @NotNull File imageFile) {
    // A progress indicator must exist here, which holds because exportToFile calls this only
    // inside runProcessWithProgressSynchronously.
    ProgressManager.getInstance().getProgressIndicator().setIndeterminate(true);

    String extension = FileUtilRt.getExtension(imageFile.getName());

    try {
      // Both "svg" and "svgz" match, and the extension is passed on to the SVG exporter; other
      // extensions such as png, jpg or gif go to ImageIO as the format name.
      if (StringUtil.startsWithIgnoreCase(extension, "svg")) {
        Graph2D graph = builder.getGraph();
        // The SVG exporter works on the graph's current view, so the export view is made current
        // here; tearDownAfterExport switches back.
        graph.setCurrentView(context.exportView);
        GraphSvgExporter.getGraphSvgExporter().exportToSvg(graph, imageFile.getPath(), extension);
      }
      else {
        ImageIO.write(paintToImage(context.exportView, null), FileUtilRt.getExtension(imageFile.getName()), imageFile);
      }
    }
    catch (Exception e) {
      // Checked exceptions are wrapped so they can leave the lambdas and reach the catch in
      // runExportWithContext.
      throw new RuntimeException(e);
    }
    // The file is revealed only after the write succeeded.
    RevealFileAction.openFile(imageFile);
  }

  private static void tearDownAfterExport(@NotNull GraphBuilder<?, ?> builder, @NotNull ExportContext context) {
    Graph2D graph = builder.getGraph();
    // Removing the export view and restoring oldView undoes what createExportView and
    // doExportToFile changed on the shared graph.
    graph.removeView(context.exportView);
    graph.setCurrentView(context.oldView);
    GraphExportService.getInstance().setExportMode(false);
    if (context.zoomable != null) {
      // as matching calls to magnificationStarted method is in setUpBeforeExport
      context.zoomable.magnificationFinished(0);
    }
  }

  private static @NotNull Graph2DView createExportView(@NotNull GraphBuilder<?, ?> builder) {
    final Graph2D graph = builder.getGraph();
    final Graph2DView view = GraphManager.getGraphManager().createGraph2DView(graph);
    // The view's zoom of 4.0 is later undone partly by the 1 / HIDPI_SCALE graphics scale in
    // paintToImage.
    view.setZoom(EXPORT_SCALE * HIDPI_SCALE);
    view.setAntialiasedPainting(true);
    view.setPaintDetailThreshold(0);

    GraphAnimationService animationService = GraphAnimationService.getInstance();
    // The world rectangle is brought up to date before it is read for the view point and canvas
    // size.
    animationService.updateWorldRect(view);

    final Rectangle bounds = view.getWorldRect();
    // Placing the view point at the world's top-left maps the world's minimum corner to view
    // coordinate 0,0.
    view.setViewPoint2D(bounds.getMinX(), bounds.getMinY());

    // For a world from (100,50) to (300,150) at zoom 4, the maximum corner maps to (800,400),
    // giving an 800x400 canvas.
    Dimension size = new Dimension(view.toViewCoordX(bounds.getMaxX()), view.toViewCoordY(bounds.getMaxY()));
    view.getCanvasComponent().setSize(size);
    view.getCanvasComponent().setPreferredSize(size);
    ((DefaultBackgroundRenderer) view.getBackgroundRenderer()).setColor(graph.getCurrentView().getComponent().getBackground());

    // Only a BasicGraphPresentationModel sets up bridges on the export view's renderer; other
    // models export without this setup.
    if (builder.getGraphPresentationModel() instanceof BasicGraphPresentationModel model) {
      model.setupBridgesFor(view.getGraph2DRenderer());
    }
    return view;
  }

  private static @NotNull BufferedImage paintToImage(@NotNull Graph2DView view, @Nullable Rectangle rect) {
    if (rect == null) rect = view.getWorldRect();
    BufferedImage image;
    try {
      // A 200x100 world rectangle gives a 400x200 image; a size that overflows int to a negative
      // value or exhausts memory is reported as an IllegalArgumentException with the size in the
      // message.
      image = new BufferedImage((int)(EXPORT_SCALE * rect.width), (int)(EXPORT_SCALE * rect.height), BufferedImage.TYPE_INT_RGB);
    }
    catch (NegativeArraySizeException | OutOfMemoryError e) {
      throw new IllegalArgumentException(GraphBundle.message("graph.ExportToFileAction.image.is.too.large", rect.width, rect.height), e);
    }
    Graphics2D g = image.createGraphics();
    GraphicsUtil.setupAAPainting(g);
    g.setBackground(((DefaultBackgroundRenderer)view.getBackgroundRenderer()).getColor());
    // The image type has no alpha, so the background is filled with the view's background colour
    // before painting.
    g.clearRect(0, 0, image.getWidth(), image.getHeight());
    g.scale(1 / HIDPI_SCALE, 1 / HIDPI_SCALE);
    // The offset is in view coordinates and is applied after halving, so an area starting 50 world
    // units right of the world minimum shifts by 200 view pixels, which is 100 image pixels.
    g.translate(-view.toViewCoordX(rect.x), -view.toViewCoordY(rect.y));
    view.getCanvasComponent().paint(g);
    return image;
  }

  /**
   * Carries the state that setUpBeforeExport creates and tearDownAfterExport undoes: the view to
   * restore, the temporary export view and the pinned viewport, which may be null.
   */
  private static final class ExportContext {

    private final @NotNull Graph2DView oldView;

    private final @NotNull Graph2DView exportView;

    private final @Nullable ZoomableViewport zoomable;

    private ExportContext(@NotNull Graph2DView oldView, @NotNull Graph2DView exportView, @Nullable ZoomableViewport zoomable) {
      this.oldView = oldView;
      this.exportView = exportView;
      this.zoomable = zoomable;
    }
  }
}
