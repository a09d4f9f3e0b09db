package com.intellij.openapi.graph.view;

/**
 * Stand-in for the host platform type PopupMode (the host platform is served by no registry): the view mode
 * that opens context menus (no members called).
 */
public class PopupMode extends ViewMode
{
}
