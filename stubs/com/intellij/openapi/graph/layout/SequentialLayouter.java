package com.intellij.openapi.graph.layout;

import java.util.List;

/**
 * Stand-in for the host graph API type SequentialLayouter (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface SequentialLayouter extends Layouter
{
  void appendLayouter(Layouter layouter);

  void appendLayouters(List layouters);

  List getLayouters();

  void setLayouters(List layouters);

  void clearLayouterChain();
}
