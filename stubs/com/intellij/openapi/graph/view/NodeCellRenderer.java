package com.intellij.openapi.graph.view;

import javax.swing.JComponent;

/**
 * Stand-in for the host platform type NodeCellRenderer (the host platform is served by no registry): gives the component that draws a node object.
 */
public interface NodeCellRenderer
{
  JComponent getNodeCellRendererComponent(Graph2DView view, NodeRealizer realizer, Object value, boolean selected);
}
