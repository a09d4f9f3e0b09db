package com.intellij.openapi.graph.builder;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.graph.view.EdgeLabel;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.ui.popup.JBPopup;

/**
 * Stand-in for the host platform type GraphPresentationModel (the host platform is served by no registry): gives the realizers, labels and settings of a builder; only the members called.
 */
public abstract class GraphPresentationModel<N, E> implements Disposable
{
  private final GraphSettings mySettings = new GraphSettings();

  public GraphSettings getSettings() { return mySettings; }

  public void customizeSettings(GraphBuilder<N, E> builder) {}

  public abstract NodeRealizer getNodeRealizer(N node);

  public abstract EdgeRealizer getEdgeRealizer(E edge);

  public NodeLabel[] getNodeLabels(N node, String name) { return new NodeLabel[0]; }

  public EdgeLabel[] getEdgeLabels(E edge, String name) { return new EdgeLabel[0]; }

  public DeleteProvider getDeleteProvider() { return null; }

  public String getNodeTooltip(N node) { return null; }

  public String getEdgeTooltip(E edge) { return null; }

  /** The HTML of a node's hover popup; none by default. */
  public String getNodePopup(N node) { return null; }

  /** The HTML of a hover popup of an edge or a collapsed edge; none by default. */
  public String getEdgePopup(Object edge) { return null; }

  /** Called with a node's hover popup once it is shown. */
  public void handleNodePopup(N node, JBPopup popup) {}

  /** Called with the hover popup of an edge or a collapsed edge once it is shown. */
  public void handleEdgePopup(Object edge, JBPopup popup) {}

  public boolean editNode(N node) { return false; }

  public void editEdge(E edge) {}

  public DefaultActionGroup getNodeActionGroup(N node) { return new DefaultActionGroup(); }

  public DefaultActionGroup getEdgeActionGroup(E edge) { return new DefaultActionGroup(); }

  public DefaultActionGroup getPaperActionGroup() { return new DefaultActionGroup(); }

  public Object getCustomNodeCellEditor(N node) { return null; }

  @Override
  public void dispose() {}
}
