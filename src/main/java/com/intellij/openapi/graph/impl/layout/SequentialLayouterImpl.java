/*
 * Presents a CompositeLayouter2 as a SequentialLayouter, forwarding layout requests and every
 * change to the layouter chain to that delegate. Single layouters are unwrapped to Layouter2
 * before they are added. The List-based methods pass their List to the delegate, and getLayouters
 * returns the delegate's List as is.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.SequentialLayouter;

import layout.CompositeLayouter2;
import layout.Graph2;
import layout.Layouter2;

import java.util.List;

public class SequentialLayouterImpl extends GraphBase implements SequentialLayouter
{
  private final CompositeLayouter2 _delegee;

  public SequentialLayouterImpl(final CompositeLayouter2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public boolean canLayout(LayoutGraph _layoutGraph)
  {
    return _delegee.canLayout((Graph2)GraphBase.unwrap(_layoutGraph, Graph2.class));
  }

  public void doLayout(LayoutGraph _layoutGraph)
  {
    _delegee.doLayout((Graph2)GraphBase.unwrap(_layoutGraph, Graph2.class));
  }

  /**
   * Unwraps the layouter to Layouter2, then adds it through the delegate's addLayouter.
   */
  public void appendLayouter(Layouter _layouter)
  {
    _delegee.addLayouter((Layouter2)GraphBase.unwrap(_layouter, Layouter2.class));
  }

  /**
   * The list goes to addLayouters as given, with no GraphBase.unwrap applied to its elements.
   */
  public void appendLayouters(List _list)
  {
    _delegee.addLayouters(_list);
  }

  public List getLayouters()
  {
    return _delegee.getLayouters();
  }

  public void setLayouters(List _list)
  {
    _delegee.setLayouters(_list);
  }

  /**
   * Maps onto the delegate's clearLayouters.
   */
  public void clearLayouterChain()
  {
    _delegee.clearLayouters();
  }
}
