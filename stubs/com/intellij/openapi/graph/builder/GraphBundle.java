package com.intellij.openapi.graph.builder;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Stand-in for the host platform type GraphBundle (the host platform is served by no registry): the texts of the graph API, by key; only the
 * keys that the code asks for.
 */
public final class GraphBundle
{
  private static final Map<String, String> ourTexts = Map.of(
    "dialog.title.export", "Export to File",
    "dialog.copying.to.the.clipboard", "Copying to the Clipboard",
    "graph.select.area.you.want.to.copy.notification", "Select the area of the diagram to copy",
    "graph.copied.successfully.notification", "The diagram area was copied to the clipboard",
    "graph.copying.failed.notification", "The diagram area could not be copied",
    "graph.ExportToFileAction.image.is.too.large", "The image is too large to export: {0} x {1}");

  private GraphBundle() {}

  /** The text of the key with the parameters put in; a missing key gives an error. */
  public static String message(String key, Object... params)
  {
    String text = ourTexts.get(key);
    // A missing key throws here, while the platform's bundles give !key! instead.
    if (text == null) throw new IllegalArgumentException("no text for " + key);
    return params.length == 0 ? text : MessageFormat.format(text, params);
  }
}
