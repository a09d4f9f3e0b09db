/*
 * Presents a HidingLayouter as a SubgraphLayouter, forwarding both layout calls and one stored
 * value to it. The key accessors for subgraph nodes map onto the delegate's getValue and setValue.
 * The key is wrapped or unwrapped as a plain Object, and the graph is unwrapped to Graph2.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.SubgraphLayouter;

import layout.Graph2;
import layout.HidingLayouter;

public class SubgraphLayouterImpl extends AbstractLayoutStageImpl implements SubgraphLayouter
{
  private final HidingLayouter _delegee;

  public SubgraphLayouterImpl(final HidingLayouter delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  /**
   * Reads the delegate's getValue and wraps it as an Object.
   */
  public Object getSubgraphNodesDpKey()
  {
    return GraphBase.wrap(_delegee.getValue(), java.lang.Object.class);
  }

  public void setSubgraphNodesDpKey(Object _o)
  {
    // The key is unwrapped as an Object and stored through the delegate's setValue.
    _delegee.setValue(GraphBase.unwrap(_o, java.lang.Object.class));
  }

  public void doLayout(LayoutGraph _layoutGraph)
  {
    _delegee.doLayout((Graph2)GraphBase.unwrap(_layoutGraph, Graph2.class));
  }

  public boolean canLayout(LayoutGraph _layoutGraph)
  {
    return _delegee.canLayout((Graph2)GraphBase.unwrap(_layoutGraph, Graph2.class));
  }
}
