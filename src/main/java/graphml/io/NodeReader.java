package graphml.io;

import app.diagram.ExtendedGraph;
import graphml.io2.AbstractNodeParseHandler;
import graphml.io2.ParseEvent;

/**
 * Applies the configuration that a node element names to the graph read into, with the
 * configuration applier of the read.
 */
class NodeReader extends AbstractNodeParseHandler
{
  private final ExtendedGraphMLHandler handler;

  NodeReader(ExtendedGraphMLHandler handler)
  {
    this.handler = handler;
  }

  /**
   * Does nothing unless the read registered a ConfigurationApplier and reads into an
   * ExtendedGraph. It runs before the node is created.
   */
  public void handleNode(ParseEvent event)
  {
    ConfigurationApplier applier = (ConfigurationApplier)event.getContext().lookup(ConfigurationApplier.class);
    if(applier != null && event.getContext().getAttributes() instanceof ExtendedGraph)
    {
      applier.applyConfiguration((ExtendedGraph)event.getContext().getAttributes(),
        event.getElement(), event.getContext());
    }
  }
}
