package com.intellij.openapi.graph.impl.view;

import app.reflect.Node2;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.base.GraphImpl;
import com.intellij.openapi.graph.view.Graph2D;

/**
 * Adapter exposing the library's Graph2D through the Graph2D API.
 */
public class Graph2DImpl extends GraphImpl implements Graph2D
{
  private final app.diagram.layout.Graph2D _delegee;

  public Graph2DImpl(final app.diagram.layout.Graph2D delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public void setLabelText(Node node, String text)
  {
    _delegee.setLabelText((Node2) GraphBase.unwrap(node, Node2.class), text);
  }
}
