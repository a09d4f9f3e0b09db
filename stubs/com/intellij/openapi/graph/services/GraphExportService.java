package com.intellij.openapi.graph.services;

/**
 * Stand-in for the host platform type GraphExportService (the host platform is served by no registry): told whether a diagram is being
 * exported; the views of this host paint the same for an export, so it keeps nothing. Only the members called.
 */
public class GraphExportService
{
  private static final GraphExportService ourInstance = new GraphExportService();

  public static GraphExportService getInstance() { return ourInstance; }

  public void setExportMode(boolean exportMode) {}
}
