package com.intellij.openapi.graph.builder.event;


/**
 * Stand-in for the host platform type GraphBuilderEvent (the host platform is served by no registry): the events a builder fires.
 */
public enum GraphBuilderEvent
{
  ZOOM_CHANGED
}
