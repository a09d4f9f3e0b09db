package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Stand-in for the host graph API type LineType (the host platform is served by no registry): the
 * stroke of a realizer's line; its constants are the library's line types, wrapped. Only the members called.
 */
public interface LineType
{
  LineType LINE_1 = (LineType) GraphBase.wrap(app.diagram.layout.LineType.LINE_1, LineType.class);
}
