package graphml.io;

import app.diagram.ExtendedGraph;
import graphml.io2.ParseContext;

import org.w3c.dom.Node;

/** Applies the configuration that a node element names to the graph read into. */
interface ConfigurationApplier
{
  /**
   * n is the DOM node of the element being read; context is the parse context of the read in
   * progress.
   */
  void applyConfiguration(ExtendedGraph egraph, Node n, ParseContext context);
}
