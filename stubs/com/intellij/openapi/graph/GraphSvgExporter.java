package com.intellij.openapi.graph;

import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.apache.batik.svggen.SVGGraphics2D;

/**
 * Stand-in for the host platform type GraphSvgExporter (the host platform is served by no registry): writes the graph as it is drawn in its
 * current view to an SVG file (gzipped for the extension "svgz"), at world size; the drawing is handed on to the SVG writer of batik-svggen.
 */
public class GraphSvgExporter
{
  private static final GraphSvgExporter ourInstance = new GraphSvgExporter();

  public static GraphSvgExporter getGraphSvgExporter() { return ourInstance; }

  public void exportToSvg(Graph2D graph, String path, String extension) throws IOException
  {
    Graph2DView view = graph.getCurrentView();
    Rectangle world = view.getWorldRect();
    SVGGraphics2D g;
    try {
      g = new SVGGraphics2D(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
    }
    catch (ParserConfigurationException e) {
      throw new IOException(e);
    }
    g.setSVGCanvasSize(new Dimension(world.width, world.height));
    // the view paints at its zoom from its view point: back to world units, the world rect's corner at the origin
    double zoom = view.getZoom();
    g.scale(1 / zoom, 1 / zoom);
    g.translate(-view.toViewCoordX(world.x), -view.toViewCoordY(world.y));
    view.getCanvasComponent().paint(g);
    OutputStream out = Files.newOutputStream(Path.of(path));
    if ("svgz".equalsIgnoreCase(extension)) out = new GZIPOutputStream(out);
    try (Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
      g.stream(writer, true);
    }
  }
}
