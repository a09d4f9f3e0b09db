package com.intellij.openapi.graph.services;

/**
 * Stand-in for the host platform type GraphExportService (the host platform is served by no registry): holds whether a diagram is being
 * exported (the views then paint for the export); only the members called.
 */
public class GraphExportService
{
  private static final GraphExportService ourInstance = new GraphExportService();

  private volatile boolean myExportMode;

  public static GraphExportService getInstance() { return ourInstance; }

  public boolean isExportMode() { return myExportMode; }

  public void setExportMode(boolean exportMode) { myExportMode = exportMode; }
}
