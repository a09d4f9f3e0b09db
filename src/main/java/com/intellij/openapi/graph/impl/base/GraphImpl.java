package com.intellij.openapi.graph.impl.base;

import app.reflect.Attributes;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Adapter exposing the library's Attributes through the Graph API.
 */
public class GraphImpl extends GraphBase implements Graph
{
  private final Attributes _delegee;

  public GraphImpl(final Attributes delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public int nodeCount()
  {
    return _delegee.nodeCount();
  }

  public boolean equals(Object o)
  {
    return o instanceof GraphImpl && ((GraphImpl) o)._delegee == _delegee;
  }

  public int hashCode()
  {
    return _delegee.hashCode();
  }
}
